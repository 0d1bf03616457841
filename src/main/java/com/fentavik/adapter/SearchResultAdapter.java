/*
 * Shows pages of search results for a keyword within one result type, ten per request. The type
 * string fixed at construction drives three things: the type request parameter, which three
 * SearchInfo fields fill the row's text lines in onBindViewHolder, and which detail screen and
 * extras openDetail builds on a tap. setKeyword only changes the query of later requests; it does
 * not reload the list.
 */
package com.fentavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentavik.R;
import com.fentavik.activity.CollegeDetailActivity;
import com.fentavik.activity.CompanyDetailActivity;
import com.fentavik.activity.ExpertDetailActivity;
import com.fentavik.activity.InformationDetailActivity;
import com.fentavik.activity.ResultsAndDemandsDetailActivity;
import com.fentavik.activity.city.FairDetailActivity;
import com.fentavik.protocol.data.SearchResponse;
import com.fentavik.protocol.data.mode.CompanyDetailInfo;
import com.fentavik.protocol.data.mode.SearchInfo;
import com.fentavik.view.recyclerview.MyRefreshRecyclerBaseAdapter;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.protocol.data.BaseResponse;
import com.ky.syntask.protocol.data.mode.BaseData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Search hits of one kind (tec, college, exh, demand, expert, information, fuwucompany, fuwu):
 * each row shows the hit's name and two fields of its kind, and opens that kind's detail.
 */
public class SearchResultAdapter extends MyRefreshRecyclerBaseAdapter {
    private final String type;
    /**
     * Starts empty, so a request made before setKeyword sends an empty keyword.
     */
    private String keyword = "";

    public SearchResultAdapter(Context context, String type) {
        super(context, context.getString(R.string.no_data_tip));
        this.type = type;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.news_list_item_layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SearchInfo info = (SearchInfo) mDataList.get(position);
        String[] lines;
        // String switches compare with equals, so a null type throws NullPointerException. Any
        // type not listed, "fuwu" included, falls to default and shows company name, service type
        // and city.
        switch (type) {
            case "tec":
                lines = new String[]{info.title, info.patentTypeDesc, info.maturityDesc};
                break;
            case "college":
                lines = new String[]{info.collegeName, info.subject, info.province};
                break;
            case "exh":
                lines = new String[]{info.eName, info.sponsor, info.eTime};
                break;
            case "demand":
                lines = new String[]{info.title, info.industry, info.price};
                break;
            case "expert":
                lines = new String[]{info.showName, info.companyname, info.subject};
                break;
            case "information":
                lines = new String[]{info.title, info.source, info.time};
                break;
            case "fuwucompany":
                lines = new String[]{info.companyname, info.companytype, info.city};
                break;
            default:
                lines = new String[]{info.companyname, info.fuwutype, info.city};
                break;
        }
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_title)).setText(lines[0]);
        ((TextView) view.findViewById(R.id.tv_source)).setText(lines[1]);
        ((TextView) view.findViewById(R.id.tv_time)).setText(lines[2]);
        view.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(info);
            }
        });
    }

    private void openDetail(SearchInfo info) {
        // The target is set inside each branch, so every branch must set a class before
        // startActivity runs.
        Intent intent = new Intent();
        switch (type) {
            case "tec":
            case "demand":
                intent.setClass(mContext, ResultsAndDemandsDetailActivity.class);
                intent.putExtra("id", info.id + "");
                // Both kinds share ResultsAndDemandsDetailActivity: tec sends 0 and demand sends
                // 1, and the id goes as a String.
                intent.putExtra("type", "tec".equals(type) ? 0 : 1);
                break;
            case "college":
                intent.setClass(mContext, CollegeDetailActivity.class);
                intent.putExtra("id", info.collegeUserId);
                intent.putExtra("ID", info.ID);
                break;
            case "exh":
                intent.setClass(mContext, FairDetailActivity.class);
                intent.putExtra("com.fentavik.fairId", info.eId + "");
                intent.putExtra("com.fentavik.title", info.eName);
                break;
            case "expert":
                // expertType 1 opens ExpertDetailActivity. Any other value opens the activity
                // named by the string, with expertType passed along as type.
                intent.setClassName(mContext, info.expertType == 1 ? ExpertDetailActivity.class.getName()
                        : "com.fentavik.activity.AskExpertDetailActivity");
                intent.putExtra("type", info.expertType);
                intent.putExtra("id", info.expertUserId);
                break;
            case "information":
                intent.setClass(mContext, InformationDetailActivity.class);
                intent.putExtra("id", info.id);
                // The detail type is always policy here, whatever kind of information the hit is.
                intent.putExtra("type", "policy");
                break;
            default:
                // For fuwucompany, fuwu and any other type, a CompanyDetailInfo is built from the
                // hit's user, page and share fields and passed whole as the object extra.
                CompanyDetailInfo detail = new CompanyDetailInfo();
                detail.userId = info.userId;
                detail.url = info.url;
                detail.shareUrl = info.shareUrl;
                detail.shareTitle = info.shareTitle;
                detail.shareContent = info.shareContent;
                detail.shareImg = info.shareImg;
                intent.setClass(mContext, CompanyDetailActivity.class);
                intent.putExtra("com.fentavik.object", detail);
                break;
        }
        mContext.startActivity(intent);
    }

    @Override
    public void onSetRequestParams(HashMap<String, String> params, int loadType) {
        params.put("pageSize", "10");
        params.put("type", type);
        params.put("keyword", keyword);
    }

    @Override
    public String onGetPageParameterKey() {
        return "pageIndex";
    }

    @Override
    public Class<? extends BaseResponse> onGetResponseType() {
        return SearchResponse.class;
    }

    @Override
    public String onGetUrl() {
        return ServerUrls.getInstance().searchUrl;
    }

    @Override
    public ArrayList<? extends BaseData> onRefreshData(BaseResponse response, int loadType) {
        // A null response yields null; the cast in onBindViewHolder assumes every entry is a
        // SearchInfo.
        return response == null ? null : ((SearchResponse) response).data;
    }
}
