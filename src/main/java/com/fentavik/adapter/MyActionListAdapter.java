/*
 * Requests the user's exhibitions ten per page, sending the type string given at construction as
 * the type parameter. Each MyActionInfo is bound to the shared news-style row. The middle line
 * holds an audit state built from the item's reason object, and a tap opens FairDetailActivity for
 * that exhibition.
 */
package com.fentavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentavik.R;
import com.fentavik.activity.city.FairDetailActivity;
import com.fentavik.protocol.data.MyActionListResponse;
import com.fentavik.protocol.data.mode.MyActionInfo;
import com.fentavik.view.recyclerview.MyRefreshRecyclerBaseAdapter;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.protocol.data.BaseResponse;
import com.ky.syntask.protocol.data.mode.BaseData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The user's exhibitions, paged: type "create" those they made, "join" those they joined. Each
 * row shows the audit state and its reason, and opens the exhibition.
 */
public class MyActionListAdapter extends MyRefreshRecyclerBaseAdapter {
    private final String type;

    public MyActionListAdapter(Context context, String type) {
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
        final MyActionInfo info = (MyActionInfo) mDataList.get(position);
        View view = holder.itemView;
        // A missing reason gives an empty middle line. Otherwise the check status is shown,
        // followed by a full-width colon and the log only when the log is non-empty. For example,
        // status "rejected" with log "no file" shows "rejected：no file".
        String state = info.reason == null ? "" : info.reason.checkstatus;
        if (info.reason != null && !TextUtils.isEmpty(info.reason.log)) {
            state += "：" + info.reason.log;
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(info.eName);
        ((TextView) view.findViewById(R.id.tv_source)).setText(state);
        ((TextView) view.findViewById(R.id.tv_time)).setText(info.eTime);
        // The click target is the ll_item container of news_list_item_layout, the same id the
        // notice and search adapters use.
        view.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FairDetailActivity.class);
                intent.putExtra("com.fentavik.fairId", info.eId + "");
                intent.putExtra("com.fentavik.title", info.eName);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onSetRequestParams(HashMap<String, String> params, int loadType) {
        params.put("pageSize", "10");
        // The type is passed exactly as given, for example "create" or "join"; a null type goes
        // into params as null.
        params.put("type", type);
    }

    @Override
    public String onGetPageParameterKey() {
        return "pageIndex";
    }

    @Override
    public Class<? extends BaseResponse> onGetResponseType() {
        return MyActionListResponse.class;
    }

    @Override
    public String onGetUrl() {
        return ServerUrls.getInstance().myActionListUrl;
    }

    @Override
    public ArrayList<? extends BaseData> onRefreshData(BaseResponse response, int loadType) {
        // A null response yields null; otherwise the MyActionListResponse list.
        return response == null ? null : ((MyActionListResponse) response).data;
    }
}
