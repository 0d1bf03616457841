/*
 * Loads all exhibitions from the action list URL ten per page, with no filter beyond the page
 * size. Each FairAbsInfoNew is bound to a row showing its logo, sponsor, time, counts and a status
 * label derived from eStatus. A tap starts FairDetailActivity with the exhibition id and name.
 */
package com.fentavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavik.R;
import com.fentavik.activity.city.FairDetailActivity;
import com.fentavik.protocol.data.ChangeActionResponse;
import com.fentavik.protocol.data.mode.FairAbsInfoNew;
import com.fentavik.view.recyclerview.MyRefreshRecyclerBaseAdapter;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.image.ImageLoader;
import com.ky.syntask.protocol.data.BaseResponse;
import com.ky.syntask.protocol.data.mode.BaseData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every exhibition, paged, in the home page's exhibition rows; a row opens the exhibition.
 */
public class FairListAdapter extends MyRefreshRecyclerBaseAdapter {
    public FairListAdapter(Context context) {
        super(context, context.getString(R.string.no_data_tip));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.fair_lv_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FairAbsInfoNew info = (FairAbsInfoNew) mDataList.get(position);
        View view = holder.itemView;
        ImageLoader.getInstance().displayImage(info.eLogo, (ImageView) view.findViewById(R.id.iv_fair_img));
        ((TextView) view.findViewById(R.id.tv_fair_title)).setText(info.eName);
        ((TextView) view.findViewById(R.id.tv_fair_unit)).setText(info.sponsor);
        ((TextView) view.findViewById(R.id.tv_fair_time)).setText(info.eTime);
        ((TextView) view.findViewById(R.id.tv_fair_join_number)).setText(info.joinNum + "");
        ((TextView) view.findViewById(R.id.tv_fair_flovers)).setText(info.flowerNum + "");
        ((TextView) view.findViewById(R.id.tv_fair_congratulations)).setText(info.congratulationNum + "");
        // eStatus 2 or 3 shows the registration label and 4 the starting label. Every other value,
        // 0, 1 or 5 for example, shows the ended label.
        int status = info.eStatus == 2 || info.eStatus == 3 ? R.string.action_status_registrate
                : info.eStatus == 4 ? R.string.action_status_starting : R.string.action_status_end;
        ((TextView) view.findViewById(R.id.tv_fair_status)).setText(status);
        // Rebinding the listener on each bind keeps a recycled row pointing at its current item.
        view.findViewById(R.id.touch_helper_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FairDetailActivity.class);
                // The id goes as a String under the fairId key and the name under the title key.
                // MyActionListAdapter and SearchResultAdapter start the same screen with the same
                // two extras.
                intent.putExtra("com.fentavik.fairId", info.eId + "");
                intent.putExtra("com.fentavik.title", info.eName);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onSetRequestParams(HashMap<String, String> params, int loadType) {
        // Only the page size is sent, so every page comes from the unfiltered list.
        params.put("pageSize", "10");
    }

    @Override
    public String onGetPageParameterKey() {
        return "pageIndex";
    }

    @Override
    public Class<? extends BaseResponse> onGetResponseType() {
        return ChangeActionResponse.class;
    }

    @Override
    public String onGetUrl() {
        return ServerUrls.getInstance().actionListUrl;
    }

    @Override
    public ArrayList<? extends BaseData> onRefreshData(BaseResponse response, int loadType) {
        // A null response yields null; otherwise the list of the ChangeActionResponse.
        return response == null ? null : ((ChangeActionResponse) response).data;
    }
}
