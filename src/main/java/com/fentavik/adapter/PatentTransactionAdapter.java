/*
 * Drives a paged patent-transaction list. onSetRequestParams sends a fixed page size together with
 * the industry and patent type fields, and onRefreshData returns the list from a
 * PatentTranListResponse. Each row shows the patent's picture, name and price from a PatentInfo,
 * and a tap opens PatentDetailActivity with just the patent id.
 */
package com.fentavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.image.ImageLoader;
import com.ky.syntask.protocol.data.BaseResponse;
import com.ky.syntask.protocol.data.mode.BaseData;
import com.fentavik.R;
import com.fentavik.activity.PatentDetailActivity;
import com.fentavik.protocol.data.PatentTranListResponse;
import com.fentavik.protocol.data.mode.PatentInfo;
import com.fentavik.view.recyclerview.MyRefreshRecyclerBaseAdapter;
import com.fentavik.viewholder.PatentViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class PatentTransactionAdapter extends MyRefreshRecyclerBaseAdapter {
    /**
     * Read by onSetRequestParams as the industryType and patentType request values.
     */
    private String industryType;
    private String patentType;

    public PatentTransactionAdapter(Context context) {
        super(context, context.getResources().getString(R.string.no_data_tip));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; PatentViewHolder supplies the cached child views used in
        // binding.
        View view = mInflater.inflate(R.layout.patent_transaction_item_layout, null, false);
        PatentViewHolder viewHolder = new PatentViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast assumes every entry is a PatentInfo; a null entry binds nothing.
        final PatentInfo patentInfo = (PatentInfo) mDataList.get(position);
        PatentViewHolder viewHolder = (PatentViewHolder) holder;
        if (null != patentInfo) {
            // Captures the current item's id, so a recycled row opens the patent it now shows.
            viewHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(patentInfo.id);
                }
            });
            // Resource id 0 clears the image, so a row without a picture doesn't keep one from a
            // recycled row.
            if (!TextUtils.isEmpty(patentInfo.pic)) {
                ImageLoader.getInstance().displayImage(patentInfo.pic, viewHolder.patentImage);
            } else {
                viewHolder.patentImage.setImageResource(0);
            }
            // An empty name is written as "" so an earlier row's name never remains.
            if (!TextUtils.isEmpty(patentInfo.patentName)) {
                viewHolder.nameText.setText(patentInfo.patentName);
            } else {
                viewHolder.nameText.setText("");
            }
            // The literal "面议" is shown as is; other prices get "¥", so "1200" becomes "¥1200".
            String priceStr = "面议".equals(patentInfo.price) ? patentInfo.price : "¥" + patentInfo.price;
            viewHolder.priceText.setText(priceStr);
        }

    }

    private void openDetail(int id) {
        Intent intent = new Intent();
        intent.setClass(mContext, PatentDetailActivity.class);
        // Only the int id is passed, under "com.fentavik.int".
        intent.putExtra("com.fentavik.int", id);
        mContext.startActivity(intent);
    }

    @Override
    public void onSetRequestParams(HashMap<String, String> params, int type) {
        params.put("pageSize", "10");
        params.put("industryType", industryType);
        params.put("patentType", patentType);
    }

    @Override
    public String onGetPageParameterKey() {
        return "pageIndex";
    }

    @Override
    public Class<? extends BaseResponse> onGetResponseType() {
        return PatentTranListResponse.class;
    }

    @Override
    public String onGetUrl() {
        return ServerUrls.getInstance().patentListUrl;
    }

    /**
     * The cast relies on receiving the class named by onGetResponseType; a null response gives
     * null.
     */
    @Override
    public ArrayList<? extends BaseData> onRefreshData(BaseResponse baseResponse, int type) {
        PatentTranListResponse response = (PatentTranListResponse) baseResponse;
        if (null != response) {
            return response.data;
        }
        return null;
    }
}
