/*
 * Drives a paged expert list filtered only by discipline. setCategory turns picker positions into
 * clsmid and clsid codes, onSetRequestParams sends them with a fixed page size, and onRefreshData
 * returns the list from a ResExpertResponse. Rows use the shared ExpertViewHolder to show avatar,
 * area, name, company and research field. A tap opens a detail screen chosen by the expert's type.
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
import com.fentavik.activity.ExpertDetailActivity;
import com.fentavik.constant.DisciplineOptions;
import com.fentavik.protocol.data.ResExpertResponse;
import com.fentavik.protocol.data.mode.ResExpertInfo;
import com.fentavik.view.recyclerview.MyRefreshRecyclerBaseAdapter;
import com.fentavik.viewholder.ExpertViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class ExpertListAdapter extends MyRefreshRecyclerBaseAdapter {
    /**
     * Both codes start as "", so an unfiltered request sends empty codes rather than null.
     */
    private String categoryId = "";
    private String subCategoryId = "";

    public ExpertListAdapter(Context context) {
        super(context, context.getString(R.string.no_data_tip));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.experts_list_item, null, false);
        ExpertViewHolder viewHolder = new ExpertViewHolder(view);
        return viewHolder;
    }

    /**
     * Position 0 in the first picker clears both codes, and 0 in the second clears only the sub
     * code. Otherwise the parent code must parse as an int; a parent of "300" with positionTwo 2
     * gives "302".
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

    @Override
    public void onSetRequestParams(HashMap<String, String> params, int type) {
        params.put("pageSize", "10");
        params.put("clsmid", categoryId);
        params.put("clsid", subCategoryId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every entry is a ResExpertInfo; null entries bind nothing.
        final ResExpertInfo info = (ResExpertInfo) mDataList.get(position);
        if (null != info) {
            ExpertViewHolder viewHolder = (ExpertViewHolder) holder;
            ImageLoader.getInstance().displayImage(info.facePhoto, viewHolder.avatarImage);
            // The area line is hidden when both parts are empty and made visible again otherwise,
            // so a recycled row never keeps an earlier row's visibility.
            if (TextUtils.isEmpty(info.province) && TextUtils.isEmpty(info.city)) {
                viewHolder.areaText.setVisibility(View.GONE);
            } else {
                viewHolder.areaText.setVisibility(View.VISIBLE);
                viewHolder.areaText.setText(Objects.toString(info.province, "") + " " + Objects.toString(info.city, ""));
            }
            viewHolder.nameText.setText(info.showName);
            if (!TextUtils.isEmpty(info.companyname)) {
                // The company name is wrapped in parentheses, so "X" shows as "(X)"; an empty or
                // null name clears the text.
                viewHolder.companyText.setText("(" + info.companyname + ")");
            } else {
                viewHolder.companyText.setText("");
            }

            //研究领域
            viewHolder.domainLabelText.setText(mContext.getResources().getString(R.string.research_field));
            // Label and domain colours are set on every bind, so each row gets the same colours
            // whatever the holder showed before.
            viewHolder.domainLabelText.setTextColor(mContext.getResources().getColor(R.color.content_text_color));
            viewHolder.domainText.setTextColor(mContext.getResources().getColor(R.color.domain_word_color));
            viewHolder.domainText.setText(info.subject);
            viewHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(info);
                }
            });
        }

    }

    /**
     * Type 1 opens ExpertDetailActivity, and any other type resolves AskExpertDetailActivity by
     * name at run time. The type, the expert user id and the whole entry are passed as extras in
     * both cases.
     */
    private void openDetail(ResExpertInfo info) {
        Intent intent = new Intent();
        intent.putExtra("type", info.expertType);
        intent.putExtra("id", info.expertUserId);
        intent.putExtra("com.fentavik.content", info);
        if (info.expertType == 1) {
            intent.setClass(mContext, ExpertDetailActivity.class);
        } else {
            try {
                // The class is looked up by its fully qualified name. If it can't be found, the
                // exception is only printed and the intent is left with no target class.
                Class clazz = Class.forName("com.fentavik.activity.AskExpertDetailActivity");
                intent.setClass(mContext, clazz);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        mContext.startActivity(intent);
    }

    @Override
    public String onGetPageParameterKey() {
        return "pageIndex";
    }

    @Override
    public Class<? extends BaseResponse> onGetResponseType() {
        return ResExpertResponse.class;
    }

    @Override
    public String onGetUrl() {
        return ServerUrls.getInstance().expertListUrl;
    }

    /**
     * A null response yields null; the cast relies on receiving the class named by
     * onGetResponseType.
     */
    @Override
    public ArrayList<? extends BaseData> onRefreshData(BaseResponse baseResponse, int type) {
        ResExpertResponse response = (ResExpertResponse) baseResponse;
        if (null != response) {
            return response.data;
        }
        return null;
    }
}
