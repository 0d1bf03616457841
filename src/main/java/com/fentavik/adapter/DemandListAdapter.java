/*
 * Drives a paged demand list. The setters map picker positions to cooperation, industry and
 * discipline codes, and onSetRequestParams sends them with a fixed page size. onRefreshData
 * returns the list from a DemandListResponse. Each bound row shows location, title, price and
 * industry from a DemandInfo, and a tap opens ResultsAndDemandsDetailActivity with that entry.
 */
package com.fentavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.protocol.data.BaseResponse;
import com.ky.syntask.protocol.data.mode.BaseData;
import com.fentavik.R;
import com.fentavik.activity.ResultsAndDemandsDetailActivity;
import com.fentavik.constant.DemandDictionary;
import com.fentavik.constant.DisciplineOptions;
import com.fentavik.constant.IndustryDictionary;
import com.fentavik.protocol.data.DemandListResponse;
import com.fentavik.protocol.data.mode.DemandInfo;
import com.fentavik.view.recyclerview.MyRefreshRecyclerBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class DemandListAdapter extends MyRefreshRecyclerBaseAdapter {
    /**
     * demandType and industryType are null until their setters run; the category codes start as
     * "", meaning no filter.
     */
    private String demandType;
    private String categoryId = "";
    private String subCategoryId = "";
    private String industryType;

    public DemandListAdapter(Context context) {
        super(context, context.getString(R.string.no_data_tip));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; DemandViewHolder then finds the row's child views once.
        View view = mInflater.inflate(R.layout.demands_list_item, null, false);
        DemandViewHolder viewHolder = new DemandViewHolder(view);
        return viewHolder;
    }

    public class DemandViewHolder extends RecyclerView.ViewHolder {
        public View touchHelperItem;
        public TextView addressText;
        public TextView industryText;
        public TextView titleText;
        public TextView priceText;

        public DemandViewHolder(View itemView) {
            super(itemView);
            touchHelperItem = itemView.findViewById(R.id.touch_helper_item);
            titleText = (TextView) itemView.findViewById(R.id.tv_demands_list_title);
            addressText = (TextView) itemView.findViewById(R.id.tv_demands_list_adress);
            priceText = (TextView) itemView.findViewById(R.id.tv_demands_list_price);
            industryText = (TextView) itemView.findViewById(R.id.tv_industry);
        }
    }

    /**
     * typeNum indexes DemandDictionary.cooperationCodes and must be in range.
     */
    public void setDemandType(int typeNum) {
        this.demandType = DemandDictionary.cooperationCodes[typeNum];
    }

    /**
     * A first position of 0 clears both codes, and a second position of 0 clears only the sub
     * code. With a parent code of "200" and positionTwo 1, the sub code is "201". The parent code
     * must parse as an int.
     */
    public void setCategory(int positionOne, int positionTwo) {
        if (positionOne != 0) {
            categoryId = DisciplineOptions.disciplineCodes1[positionOne];
        } else {
            categoryId = "";
        }
        // sub-category code is the parent code offset by the sub position
        if (positionOne == 0 || positionTwo == 0) {
            subCategoryId = "";
        } else {
            subCategoryId = String.valueOf(Integer.parseInt(categoryId) + positionTwo);
        }
    }

    /**
     * position indexes IndustryDictionary.nationalIndustryCodes and must be in range.
     */
    public void setIndustryType(int position) {
        this.industryType = IndustryDictionary.nationalIndustryCodes[position];
    }

    /**
     * Values are read from the fields when the request is built, so setter calls apply to later
     * requests. The key "DemandType" is spelled with a capital D, unlike the other keys.
     */
    @Override
    public void onSetRequestParams(HashMap<String, String> params, int type) {
        params.put("pageSize", "10");
        params.put("industryType", industryType);
        params.put("DemandType", demandType);
        params.put("clsmid", categoryId);
        params.put("clsid", subCategoryId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every entry is a DemandInfo; null entries are skipped.
        final DemandInfo info = (DemandInfo) mDataList.get(position);
        if (null != info) {
            DemandViewHolder demandViewHolder = (DemandViewHolder) holder;
            // A null province or city becomes "", so a missing city shows "P " with a trailing
            // space.
            demandViewHolder.addressText.setText(Objects.toString(info.province, "") + " " + Objects.toString(info.city, ""));
            demandViewHolder.titleText.setText(info.title);
            // The literal "面议" is shown unchanged; any other value gets a "¥" prefix, so "500"
            // shows as "¥500".
            String priceStr = "面议".equals(info.price) ? info.price : "¥" + info.price;
            demandViewHolder.priceText.setText(priceStr);
            demandViewHolder.industryText.setText(info.industry);
            // Reset on every bind so a recycled row opens the entry now shown in it.
            demandViewHolder.touchHelperItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(info);
                }
            });
        }

    }

    private void openDetail(DemandInfo info) {
        // id is sent as a String and type as the int 1. The whole entry also goes under
        // "com.fentavik.content".
        Intent intent = new Intent(mContext, ResultsAndDemandsDetailActivity.class);
        intent.putExtra("id", info.id + "");
        intent.putExtra("type", 1);
        intent.putExtra("com.fentavik.content", info);
        mContext.startActivity(intent);
    }

    /**
     * Same paging key as the other list adapters.
     */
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
        return ServerUrls.getInstance().demandListUrl;
    }

    /**
     * The cast relies on receiving the class named by onGetResponseType; a null response gives
     * null.
     */
    @Override
    public ArrayList<? extends BaseData> onRefreshData(BaseResponse baseResponse, int type) {
        DemandListResponse response = (DemandListResponse) baseResponse;
        if (null != response) {
            return response.data;
        }
        return null;
    }
}
