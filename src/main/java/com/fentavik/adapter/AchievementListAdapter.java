/*
 * Sends the achievement list request with filter codes held in fields and binds each returned
 * AchievementInfo to a row. The setters turn picker positions into codes from constant arrays.
 * onSetRequestParams copies those codes into every page request along with a page size of ten.
 * onRefreshData hands the parsed ChangeAchievementResponse list back to
 * MyRefreshRecyclerBaseAdapter. A filter change only reaches the server with the next request
 * built after the setter runs.
 */
package com.fentavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentavik.R;
import com.fentavik.activity.ResultsAndDemandsDetailActivity;
import com.fentavik.constant.DisciplineOptions;
import com.fentavik.constant.IndustryDictionary;
import com.fentavik.constant.PatentTypeOptions;
import com.fentavik.constant.ProjectStageOptions;
import com.fentavik.protocol.data.ChangeAchievementResponse;
import com.fentavik.protocol.data.mode.AchievementInfo;
import com.fentavik.view.recyclerview.MyRefreshRecyclerBaseAdapter;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.protocol.data.BaseResponse;
import com.ky.syntask.protocol.data.mode.BaseData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Achievement list loaded a page at a time with the resource tab's filters; a row opens the
 * achievement detail (type 0).
 */
public class AchievementListAdapter extends MyRefreshRecyclerBaseAdapter {
    /**
     * Industry, patent type and stage stay null until their setter runs, and are then put into the
     * params map as null.
     */
    private String industryType;
    private String patentType;
    private String stage;
    /**
     * An empty string means no category filter; setCategory resets both fields to empty for
     * position 0.
     */
    private String categoryId = "";
    private String subCategoryId = "";

    public AchievementListAdapter(Context context) {
        super(context, context.getString(R.string.no_data_tip));
    }

    /**
     * The position indexes the code array directly, so it must lie inside it or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public void setIndustryType(int position) {
        industryType = IndustryDictionary.nationalIndustryCodes[position];
    }

    public void setPatentType(int position) {
        patentType = PatentTypeOptions.patentTypeCodes[position];
    }

    public void setStage(int position) {
        stage = ProjectStageOptions.stageCodes[position];
    }

    /**
     * Position 0 on either level means no selection; a sub-category code is the parent code
     * offset by the sub position.
     */
    public void setCategory(int positionOne, int positionTwo) {
        // categoryId must be assigned first, because the sub code on the next line is computed
        // from it.
        categoryId = positionOne == 0 ? "" : DisciplineOptions.disciplineCodes1[positionOne];
        // Parses the parent code as an integer, so a non-numeric code throws
        // NumberFormatException. For example, a parent code of 100 with positionTwo 3 gives "103".
        subCategoryId = positionOne == 0 || positionTwo == 0 ? ""
                : String.valueOf(Integer.parseInt(categoryId) + positionTwo);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.res_achievement_item_layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AchievementInfo info = (AchievementInfo) mDataList.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_achievements_title)).setText(info.title);
        ((TextView) view.findViewById(R.id.tv_achievements_type)).setText(info.patentTypeDesc);
        ((TextView) view.findViewById(R.id.tv_achievements_maturity)).setText(info.maturityDesc);
        ((TextView) view.findViewById(R.id.tv_industry)).setText(info.industry);
        ((TextView) view.findViewById(R.id.tv_tec_field)).setText(info.lingyu);
        // A fresh listener on every bind replaces the one from the row's previous item, so a
        // recycled row always opens its current item.
        view.findViewById(R.id.touch_helper_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ResultsAndDemandsDetailActivity.class);
                // The concatenation sends the id as a String. The whole AchievementInfo also
                // travels as an extra, so it must be Parcelable or Serializable.
                intent.putExtra("id", info.id + "");
                intent.putExtra("type", 0);
                intent.putExtra("com.fentavik.content", info);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onSetRequestParams(HashMap<String, String> params, int type) {
        // The page number goes under the key from onGetPageParameterKey. clsmid carries the parent
        // category and clsid the sub-category.
        params.put("pageSize", "10");
        params.put("industryType", industryType);
        params.put("patentType", patentType);
        params.put("stage", stage);
        params.put("clsmid", categoryId);
        params.put("clsid", subCategoryId);
    }

    @Override
    public String onGetPageParameterKey() {
        return "pageIndex";
    }

    @Override
    public Class<? extends BaseResponse> onGetResponseType() {
        return ChangeAchievementResponse.class;
    }

    @Override
    public String onGetUrl() {
        return ServerUrls.getInstance().achievementListUrl;
    }

    @Override
    public ArrayList<? extends BaseData> onRefreshData(BaseResponse response, int type) {
        // A null response yields null; any other response is cast to the type onGetResponseType
        // names.
        return response == null ? null : ((ChangeAchievementResponse) response).data;
    }
}
