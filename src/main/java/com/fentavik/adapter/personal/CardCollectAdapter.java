/*
 * Shows a paged list of collected cards, one row per CardCollectListInfo, and reports row taps to
 * a CardCollectListener. Paging goes through the refresh base adapter: this class returns the
 * request URL, the response class, the page key and a page size of 10, and unwraps each response
 * in onRefreshData. Rows are bound from mDataList. The listener may be set at any time, because
 * the click handlers read the field when a row is tapped, not when it is bound.
 */
package com.fentavik.adapter.personal;

import android.content.Context;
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
import com.fentavik.R;
import com.fentavik.protocol.data.GetCardCollectListResponse;
import com.fentavik.protocol.data.mode.CardCollectListInfo;
import com.fentavik.view.recyclerview.MyRefreshRecyclerBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class CardCollectAdapter extends MyRefreshRecyclerBaseAdapter {
	/**
	 * Null until setListener is called; while it is null, taps on a row or on its phone number do
	 * nothing.
	 */
	private CardCollectListener listener;

	/**
	 * Callbacks fired from a bound row: onCardSelected for the row's entry area, with the card's
	 * userId passed as collectUserId, and onMobileClick for the phone text.
	 */
	public interface CardCollectListener {
		void onCardSelected(int identityType, String collectUserId, String userName, String compName,
							String facePhoto, int expertType);

		void onMobileClick(String mobile);
	}

	public CardCollectAdapter(Context context) {
		super(context, context.getString(R.string.no_data_tip));
	}

	public void setListener(CardCollectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		CardCollectViewHolder viewHolder = (CardCollectViewHolder) holder;
		final CardCollectListInfo info = (CardCollectListInfo) mDataList.get(position);
		if (info != null) {
			if (!TextUtils.isEmpty(info.facePhoto)) {
				ImageLoader.getInstance().displayCircle(info.facePhoto, viewHolder.photo);
			} else {
				// Resource id 0 clears the previous card's photo from a recycled row.
				viewHolder.photo.setImageResource(0);
			}
			// Each empty text field is set to "" rather than skipped, so a recycled row never
			// shows the previous card's values.
			if (!TextUtils.isEmpty(info.userName)) {
				viewHolder.name.setText(info.userName);
			} else {
				viewHolder.name.setText("");
			}
			if (!TextUtils.isEmpty(info.mobile)) {
				viewHolder.phone.setText(info.mobile);
			} else {
				viewHolder.phone.setText("");
			}
			if (!TextUtils.isEmpty(info.email)) {
				viewHolder.email.setText(info.email);
			} else {
				viewHolder.email.setText("");
			}
			if (!TextUtils.isEmpty(info.compName)) {
				viewHolder.unit.setText(info.compName);
			} else {
				viewHolder.unit.setText("");
			}

			// A new handler is attached on every bind and replaces the one from the row's earlier
			// position. It captures this position's info, so the callback gets the values of the
			// card now shown.
			viewHolder.enterLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onCardSelected(info.identityType, info.userId, info.userName, info.compName,
								info.facePhoto, info.expertType);
					}
				}
			});

			viewHolder.phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The mobile is passed as stored, even when it is empty and the phone text
					// shows nothing.
					if (listener != null) {
						listener.onMobileClick(info.mobile);
					}
				}
			});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View root = mInflater.inflate(R.layout.card_item_layout, parent, false);
		return new CardCollectViewHolder(root);
	}

	@Override
	public String onGetPageParameterKey() {
		return "pageIndex";
	}

	@Override
	public Class<? extends BaseResponse> onGetResponseType() {
		return GetCardCollectListResponse.class;
	}

	@Override
	public String onGetUrl() {
		return ServerUrls.getInstance().cardCollectListUrl;
	}

	@Override
	public ArrayList<? extends BaseData> onRefreshData(BaseResponse response, int loadType) {
		GetCardCollectListResponse cardCollectListResponse = (GetCardCollectListResponse) response;
		// An empty data list is reported as null, the same as a missing response.
		if (cardCollectListResponse != null && cardCollectListResponse.data.size() != 0) {
			return cardCollectListResponse.data;
		}
		return null;
	}

	@Override
	public void onSetRequestParams(HashMap<String, String> params, int loadType) {
		// Every request asks for 10 items per page; no other parameter is added here.
		params.put("pageSize", "10");
	}

	private class CardCollectViewHolder extends RecyclerView.ViewHolder {
		public ImageView photo;
		public TextView name;
		public TextView phone;
		public TextView email;
		public TextView unit;
		public LinearLayout enterLayout;

		public CardCollectViewHolder(View root) {
			super(root);
			photo = (ImageView) root.findViewById(R.id.iv_facephoto);
			name = (TextView) root.findViewById(R.id.tv_name);
			phone = (TextView) root.findViewById(R.id.tv_phone);
			email = (TextView) root.findViewById(R.id.tv_email);
			unit = (TextView) root.findViewById(R.id.tv_unit);
			// The bottom button area is made visible in each row built here. No reference to it is
			// kept, so it stays visible through recycling.
			root.findViewById(R.id.ll_bottom_btn).setVisibility(View.VISIBLE);
			enterLayout = (LinearLayout) root.findViewById(R.id.ll_enter_index);
		}
	}
}
