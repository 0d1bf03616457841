/*
 * Requests information-centre entries ten per page with the numeric type given at construction.
 * Each PolicyInfor is bound to a title, source and time row, and a tap starts
 * InformationDetailActivity. The same integer both filters the request and picks the detail type
 * name sent on a tap.
 */
package com.fentavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentavik.R;
import com.fentavik.activity.InformationDetailActivity;
import com.fentavik.protocol.data.InformationCentreResponse;
import com.fentavik.protocol.data.mode.PolicyInfor;
import com.fentavik.view.recyclerview.MyRefreshRecyclerBaseAdapter;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.protocol.data.BaseResponse;
import com.ky.syntask.protocol.data.mode.BaseData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The information centre's lists, paged: type 0 policies, 1 technology news, 2 services, 3
 * notices. A row opens its detail.
 */
public class NoticeRecyclerHelper extends MyRefreshRecyclerBaseAdapter {
    /**
     * Indexed by type: 0 gives "policy", 1 "tec", 2 "service" and 3 "notice". A type outside 0 to
     * 3 still loads the list, but a tap throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] DETAIL_TYPES = {"policy", "tec", "service", "notice"};
    private final int type;

    public NoticeRecyclerHelper(Context context, int type) {
        super(context, context.getString(R.string.no_data_tip));
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.news_list_item_layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PolicyInfor info = (PolicyInfor) mDataList.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_title)).setText(info.title);
        ((TextView) view.findViewById(R.id.tv_source)).setText(info.source);
        ((TextView) view.findViewById(R.id.tv_time)).setText(info.time);
        // Rebinding on every bind keeps a recycled row tied to its current item.
        view.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, InformationDetailActivity.class);
                intent.putExtra("id", info.id);
                intent.putExtra("type", DETAIL_TYPES[type]);
                // The whole PolicyInfor travels as an extra, so it must be Parcelable or
                // Serializable.
                intent.putExtra("com.fentavik.content", info);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onSetRequestParams(HashMap<String, String> params, int loadType) {
        params.put("pageSize", "10");
        // The type is sent as its decimal string, so 2 becomes "2".
        params.put("type", String.valueOf(type));
    }

    @Override
    public String onGetPageParameterKey() {
        return "pageIndex";
    }

    @Override
    public Class<? extends BaseResponse> onGetResponseType() {
        return InformationCentreResponse.class;
    }

    @Override
    public String onGetUrl() {
        return ServerUrls.getInstance().informationListUrl;
    }

    @Override
    public ArrayList<? extends BaseData> onRefreshData(BaseResponse response, int loadType) {
        // A null response yields null; otherwise the InformationCentreResponse list.
        return response == null ? null : ((InformationCentreResponse) response).data;
    }
}
