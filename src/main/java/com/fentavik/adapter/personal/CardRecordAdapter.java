/*
 * Shows a paged list of card exchange records, one row per CardRecordListInfo, with photo, name,
 * time and a coloured state label, and reports row taps to a CardRecordListener. The refresh base
 * adapter gets its URL, response class, page key and page size of 10 from the overrides below, and
 * onRefreshData unwraps each response. setPendingCardId lets the caller mark one record so that
 * its row is shown with state 2 on its next bind.
 */
package com.fentavik.adapter.personal;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ky.syntask.image.ImageLoader;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.protocol.data.BaseResponse;
import com.ky.syntask.protocol.data.mode.BaseData;
import com.ky.syntask.utils.UserUtils;
import com.fentavik.R;
import com.fentavik.protocol.data.GetCardRecordListResponse;
import com.fentavik.protocol.data.mode.CardRecordListInfo;
import com.fentavik.view.recyclerview.MyRefreshRecyclerBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class CardRecordAdapter extends MyRefreshRecyclerBaseAdapter {
	/**
	 * Card id to show as exchanged on its next bind; 0 means no card is pending.
	 */
	private int pendingCardId = 0;
	private CardRecordListener listener;

	public interface CardRecordListener {
		void onRecordClick(int cardId, String userId);
	}

	public CardRecordAdapter(Context context) {
		super(context, context.getString(R.string.no_data_tip));
	}

	/**
	 * Takes effect on the next bind of a row whose cardId matches; a row that is already bound is
	 * not redrawn here.
	 */
	public void setPendingCardId(int pendingCardId) {
		this.pendingCardId = pendingCardId;
	}

	public void setListener(CardRecordListener listener) {
		this.listener = listener;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		RecordViewHolder viewHolder = (RecordViewHolder) holder;
		final CardRecordListInfo info = (CardRecordListInfo) mDataList.get(position);
		if (info != null) {
			if (!TextUtils.isEmpty(info.facePhoto)) {
				ImageLoader.getInstance().displayCircle(info.facePhoto, viewHolder.photo);
			} else {
				// Resource id 0 clears the previous card's photo from a recycled row.
				viewHolder.photo.setImageResource(0);
			}
			if (!TextUtils.isEmpty(info.userName)) {
				viewHolder.name.setText(info.userName);
			} else {
				viewHolder.name.setText("");
			}
			if (!TextUtils.isEmpty(info.createTime)) {
				viewHolder.time.setText(info.createTime);
			} else {
				viewHolder.time.setText("");
			}
			// the pending card is shown as exchanged once, then the mark is cleared
			if (pendingCardId == info.cardId) {
				info.stateDesc = "已交换";
				info.state = 2;
				pendingCardId = 0;
			}
			if (!TextUtils.isEmpty(info.stateDesc)) {
				viewHolder.state.setText(info.stateDesc);
			} else {
				viewHolder.state.setText("");
			}
			// State 1 is shown in red when another user made the request and in the theme colour
			// when the current user did; state 2 uses the normal content text colour.
			if (info.state == 1) {
				if (!info.requestor.equals(UserUtils.getUserId())) {
					viewHolder.state.setTextColor(Color.RED);
				} else {
					viewHolder.state.setTextColor(mContext.getResources().getColor(R.color.theme_color));
				}
			} else if (info.state == 2) {
				viewHolder.state.setTextColor(mContext.getResources().getColor(R.color.content_text_color));
			}

			viewHolder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						// The callback gets the other party's id: the receiver when the current
						// user is the requestor, otherwise the requestor.
						if (UserUtils.getUserId().equals(info.requestor)) {
							listener.onRecordClick(info.cardId, info.receiver);
						} else {
							listener.onRecordClick(info.cardId, info.requestor);
						}
					}
				}
			});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View root = mInflater.inflate(R.layout.card_message_record_list_item_layout, parent, false);
		return new RecordViewHolder(root);
	}

	@Override
	public String onGetPageParameterKey() {
		return "pageIndex";
	}

	@Override
	public Class<? extends BaseResponse> onGetResponseType() {
		return GetCardRecordListResponse.class;
	}

	@Override
	public String onGetUrl() {
		return ServerUrls.getInstance().cardRecordListUrl;
	}

	@Override
	public ArrayList<? extends BaseData> onRefreshData(BaseResponse response, int loadType) {
		GetCardRecordListResponse cardRecordListResponse = (GetCardRecordListResponse) response;
		// An empty data list is reported as null, the same as a missing response.
		if (cardRecordListResponse != null && cardRecordListResponse.data.size() != 0) {
			return cardRecordListResponse.data;
		}
		return null;
	}

	@Override
	public void onSetRequestParams(HashMap<String, String> params, int loadType) {
		// Every request asks for 10 items per page.
		params.put("pageSize", "10");
	}

	private class RecordViewHolder extends RecyclerView.ViewHolder {
		public LinearLayout layout;
		public ImageView photo;
		public TextView name;
		public TextView time;
		public TextView state;

		public RecordViewHolder(View root) {
			super(root);
			layout = (LinearLayout) root.findViewById(R.id.ll_item);
			photo = (ImageView) root.findViewById(R.id.iv_facephoto);
			name = (TextView) root.findViewById(R.id.tv_name);
			time = (TextView) root.findViewById(R.id.tv_time);
			state = (TextView) root.findViewById(R.id.tv_state);
		}
	}
}
