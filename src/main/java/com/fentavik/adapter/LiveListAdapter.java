/*
 * Pages through live events ten at a time and binds each LiveInfo to a row with its image, title,
 * sponsor, start time and state. The type given at construction chooses between two server URLs.
 * Row taps are passed to an optional OnItemClickListener as the event's actionId. While attached
 * to a RecyclerView, the adapter listens for the action.refresh.my.live broadcast and reloads by
 * calling refresh().
 */
package com.fentavik.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavik.R;
import com.fentavik.protocol.data.mode.LiveInfo;
import com.fentavik.view.recyclerview.MyRefreshRecyclerBaseAdapter;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.image.ImageLoader;
import com.ky.syntask.protocol.data.BaseResponse;
import com.ky.syntask.protocol.data.mode.BaseData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Live events, paged: type 1 all of them, 2 the user's own. It reloads on action.refresh.my.live
 * while it is on screen.
 */
public class LiveListAdapter extends MyRefreshRecyclerBaseAdapter {
    public interface OnItemClickListener {
        void onItemClick(int actionId);
    }

    /**
     * The response shape this adapter parses; data holds one page of live events.
     */
    public static class LiveListResponse extends BaseResponse {
        public ArrayList<LiveInfo> data;
    }

    private final int type;
    private OnItemClickListener listener;
    /**
     * Any broadcast matching the registered filter reloads the list through the inherited
     * refresh().
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    public LiveListAdapter(Context context, int type) {
        super(context, context.getString(R.string.no_data_tip));
        this.type = type;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Registration and unregistration are paired on attach and detach, so the adapter should
        // sit on one RecyclerView at a time. Detaching without an earlier attach makes
        // unregisterReceiver throw IllegalArgumentException.
        mContext.registerReceiver(refreshReceiver, new IntentFilter("action.refresh.my.live"));
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mContext.unregisterReceiver(refreshReceiver);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.live_list_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LiveInfo info = (LiveInfo) mDataList.get(position);
        View view = holder.itemView;
        ImageLoader.getInstance().displayImage(info.actionImg, (ImageView) view.findViewById(R.id.iv_img));
        ((TextView) view.findViewById(R.id.tv_title)).setText(info.actionTitle);
        ((TextView) view.findViewById(R.id.tv_unit)).setText(info.actionSponsor);
        ((TextView) view.findViewById(R.id.tv_time)).setText(info.actionBeginTime);
        ((TextView) view.findViewById(R.id.tv_status)).setText(info.actionStateDesc);
        // The listener field is read at click time, so a listener set after binding still receives
        // taps. With none set, a tap does nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(info.actionId);
                }
            }
        });
    }

    @Override
    public void onSetRequestParams(HashMap<String, String> params, int loadType) {
        // Only the page size is sent; type picks the URL instead of travelling as a parameter.
        params.put("pageSize", "10");
    }

    @Override
    public String onGetPageParameterKey() {
        return "pageIndex";
    }

    @Override
    public Class<? extends BaseResponse> onGetResponseType() {
        return LiveListResponse.class;
    }

    @Override
    public String onGetUrl() {
        // Type 2 uses myLiveListUrl; any other value, not just 1, uses liveListUrl.
        return type == 2 ? ServerUrls.getInstance().myLiveListUrl : ServerUrls.getInstance().liveListUrl;
    }

    @Override
    public ArrayList<? extends BaseData> onRefreshData(BaseResponse response, int loadType) {
        // A null response yields null; otherwise the cast matches onGetResponseType.
        return response == null ? null : ((LiveListResponse) response).data;
    }
}
