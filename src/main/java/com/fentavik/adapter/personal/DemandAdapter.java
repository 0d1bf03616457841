/*
 * Shows a paged list of one user's demands, with title, type name and price, and opens
 * ResultsAndDemandsDetailActivity when a row is tapped. The constructor builds a lookup from
 * demand codes to display names, and each bind uses it for the type label. The refresh base
 * adapter gets its URL, response class, page key and request parameters from the overrides below.
 * The parameters include the personalUserId given at construction, so every request carries that
 * id.
 */
package com.fentavik.adapter.personal;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.protocol.data.BaseResponse;
import com.ky.syntask.protocol.data.mode.BaseData;
import com.fentavik.R;
import com.fentavik.activity.ResultsAndDemandsDetailActivity;
import com.fentavik.constant.DemandDictionary;
import com.fentavik.protocol.data.DemandListResponse;
import com.fentavik.protocol.data.mode.DemandInfo;
import com.fentavik.utils.ClickUtil;
import com.fentavik.view.recyclerview.MyRefreshRecyclerBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class DemandAdapter extends MyRefreshRecyclerBaseAdapter {
	private String personalUserId;
	private LayoutInflater mInflater;
	/**
	 * Code-to-name lookup, filled once in the constructor and only read afterwards.
	 */
	HashMap<String, String> demandTypeNames = new HashMap<>();

	public DemandAdapter(Context context, String personalUserId) {
		super(context, context.getResources().getString(R.string.no_data_tip));
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.personalUserId = personalUserId;

		// The two dictionary arrays are paired by index, with demandCodes[i] mapping to
		// demandNames[i]; the loop is bounded by the length of demandNames.
		for (int index = 0; index < DemandDictionary.demandNames.length; index++) {
			demandTypeNames.put(DemandDictionary.demandCodes[index], DemandDictionary.demandNames[index]);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		DemandViewHolder viewHolder = (DemandViewHolder) holder;
		final DemandInfo info = (DemandInfo) mDataList.get(position);
		if (info != null) {
			// An empty title or price is set to "" so a recycled row does not keep the previous text.
			if (!TextUtils.isEmpty(info.title)) {
				viewHolder.title.setText(info.title);
			} else {
				viewHolder.title.setText("");
			}
			// Concatenating with "" turns the demand type into the string form that the map keys
			// use; for example, a type of 3 looks up "3". A code with no entry gives null from the
			// map.
			viewHolder.type.setText(demandTypeNames.get("" + info.demandType));
			if (!TextUtils.isEmpty(info.price)) {
				viewHolder.budget.setText(info.price);
			} else {
				viewHolder.budget.setText("");
			}

			viewHolder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Taps that ClickUtil.isFastClick reports as too quick are ignored.
					if (ClickUtil.isFastClick()) {
						return;
					}
					openDetail(info.id);
				}
			});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View root = mInflater.inflate(R.layout.personal_demand_item_layout, null, false);
		return new DemandViewHolder(root);
	}

	@Override
	public String onGetPageParameterKey() {
		return "pageIndex";
	}

	@Override
	public Class<? extends BaseResponse> onGetResponseType() {
		return DemandListResponse.class;
	}

	@Override
	public String onGetUrl() {
		return ServerUrls.getInstance().personalDemandListUrl;
	}

	@Override
	public ArrayList<? extends BaseData> onRefreshData(BaseResponse response, int loadType) {
		DemandListResponse demandListResponse = (DemandListResponse) response;
		if (demandListResponse != null) {
			// Unlike the card adapters, an empty data list is passed on as it is rather than
			// turned into null.
			return demandListResponse.data;
		} else {
			return null;
		}
	}

	@Override
	public void onSetRequestParams(HashMap<String, String> params, int loadType) {
		params.put("pageSize", "10");
		params.put("personalUserId", personalUserId);
	}

	private class DemandViewHolder extends RecyclerView.ViewHolder {
		public LinearLayout layout;
		public TextView title;
		public TextView type;
		public TextView budget;

		public DemandViewHolder(View root) {
			super(root);
			layout = (LinearLayout) root.findViewById(R.id.ll_item);
			title = (TextView) root.findViewById(R.id.tv_name);
			type = (TextView) root.findViewById(R.id.tv_type);
			budget = (TextView) root.findViewById(R.id.tv_budget);
		}
	}

	private Context context;

	/**
	 * Sends the demand id as a string extra under "id", together with a "type" extra of 1. The
	 * activity is started from the context given to the constructor.
	 */
	private void openDetail(int id) {
		Intent intent = new Intent();
		intent.putExtra("id", "" + id);
		intent.putExtra("type", 1);
		intent.setClass(context, ResultsAndDemandsDetailActivity.class);
		context.startActivity(intent);
	}
}
