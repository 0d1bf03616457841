/*
 * Requests colleges ten per page, filtered by a discipline code and a property code, and binds
 * each CollegeInfo to a row with its logo, location and counts. The two setters turn picker
 * positions into codes from constant arrays, and onSetRequestParams sends them on every request. A
 * tap on a row starts CollegeDetailActivity with the college's two identifiers and the whole item.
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
import com.fentavik.activity.CollegeDetailActivity;
import com.fentavik.constant.DisciplineOptions;
import com.fentavik.constant.InstitutePropertyTypes;
import com.fentavik.protocol.data.ChangeCollegeResponse;
import com.fentavik.protocol.data.mode.CollegeInfo;
import com.fentavik.view.recyclerview.MyRefreshRecyclerBaseAdapter;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.image.ImageLoader;
import com.ky.syntask.protocol.data.BaseResponse;
import com.ky.syntask.protocol.data.mode.BaseData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * College list loaded a page at a time, filtered by discipline and property; a row opens the
 * college detail.
 */
public class CollegeListAdapter extends MyRefreshRecyclerBaseAdapter {
    /**
     * Both filters are null until their setter runs, and are sent as null in that case.
     */
    private String disciplineCode;
    private String property;

    public CollegeListAdapter(Context context) {
        super(context, context.getString(R.string.no_data_tip));
    }

    /**
     * Positions index the code arrays directly, so they must be within bounds or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public void setDiscipline(int position) {
        disciplineCode = DisciplineOptions.disciplineCodes1[position];
    }

    public void setProperty(int position) {
        property = InstitutePropertyTypes.institutePropertyCodes[position];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.res_college_item_layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CollegeInfo info = (CollegeInfo) mDataList.get(position);
        View view = holder.itemView;
        ImageLoader.getInstance().displayImage(info.facePhoto, (ImageView) view.findViewById(R.id.iv_college_icon));
        ((TextView) view.findViewById(R.id.tv_college_name)).setText(info.collegeName);
        ((TextView) view.findViewById(R.id.tv_research_field)).setText(info.subject);
        ((TextView) view.findViewById(R.id.tv_province)).setText(info.province);
        ((TextView) view.findViewById(R.id.tv_city)).setText(info.city);
        ((TextView) view.findViewById(R.id.tv_achievement_num)).setText(info.tecNum);
        ((TextView) view.findViewById(R.id.tv_expert_num)).setText(info.expertNum + "");
        ((TextView) view.findViewById(R.id.tv_test_num)).setText(info.labNum + "");
        // Binding the listener on every bind keeps a recycled row tied to its current item.
        view.findViewById(R.id.touch_helper_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CollegeDetailActivity.class);
                // Extra keys are case-sensitive, so "id" (collegeUserId) and "ID" (ID) do not
                // overwrite each other.
                intent.putExtra("id", info.collegeUserId);
                intent.putExtra("ID", info.ID);
                intent.putExtra("com.fentavik.content", info);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onSetRequestParams(HashMap<String, String> params, int type) {
        params.put("pageSize", "10");
        // The discipline code goes under clsmid, the same key AchievementListAdapter uses for its
        // parent category.
        params.put("clsmid", disciplineCode);
        params.put("property", property);
    }

    @Override
    public String onGetPageParameterKey() {
        return "pageIndex";
    }

    @Override
    public Class<? extends BaseResponse> onGetResponseType() {
        return ChangeCollegeResponse.class;
    }

    @Override
    public String onGetUrl() {
        return ServerUrls.getInstance().collegeListUrl;
    }

    @Override
    public ArrayList<? extends BaseData> onRefreshData(BaseResponse response, int type) {
        // A null response gives null; otherwise the cast matches onGetResponseType.
        return response == null ? null : ((ChangeCollegeResponse) response).data;
    }
}
