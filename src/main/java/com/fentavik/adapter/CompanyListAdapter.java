/*
 * Backs a paged, refreshable company list. The setters turn picker positions into region,
 * enterprise-type and discipline codes kept in fields. onSetRequestParams copies those fields,
 * plus a fixed page size, into the request map, and onRefreshData pulls the list out of a
 * GetCompanyListResponse. onBindViewHolder fills a row from a CompanyListInfo and wires a tap that
 * builds a trimmed CompanyDetailInfo and starts CompanyDetailActivity. The setters must run before
 * a request is built for their codes to be sent; fields not yet set go out with their initial
 * values.
 */
package com.fentavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.image.ImageLoader;
import com.ky.syntask.protocol.data.BaseResponse;
import com.ky.syntask.protocol.data.mode.BaseData;
import com.fentavik.R;
import com.fentavik.activity.CompanyDetailActivity;
import com.fentavik.constant.DisciplineOptions;
import com.fentavik.constant.EnterpriseTypeDictionary;
import com.fentavik.constant.RegionDictionary;
import com.fentavik.protocol.data.GetCompanyListResponse;
import com.fentavik.protocol.data.mode.CompanyDetailInfo;
import com.fentavik.protocol.data.mode.CompanyListInfo;
import com.fentavik.view.recyclerview.MyRefreshRecyclerBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class CompanyListAdapter extends MyRefreshRecyclerBaseAdapter {
    /**
     * Region and enterprise-type codes are both null until setPlace or setType runs, and
     * onSetRequestParams sends whatever they hold at that moment.
     */
    private String place;
    private String type;
    /**
     * Discipline codes start empty, so an unfiltered request sends "" for clsmid and clsid rather
     * than null.
     */
    private String categoryId = "";
    private String subCategoryId = "";

    /**
     * Used for resource lookups while binding and for starting the detail activity.
     */
    private Context context;

    public CompanyListAdapter(Context context) {
        super(context, context.getString(R.string.no_data_tip));
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent; the holder built from it looks up the row's child views once,
        // so binding does no id lookups.
        View view = mInflater.inflate(R.layout.company_list_item, null, false);
        CompanyViewHolder viewHolder = new CompanyViewHolder(view);
        return viewHolder;
    }

    /**
     * Caches the row's views, found once by id, so a recycled row can be rebound without searching
     * the view tree again.
     */
    public class CompanyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;

        public ImageView logoImage;

        public TextView titleText;
        public TextView areaText;
        public TextView typeOneTitleText;
        public TextView typeTwoTitleText;
        public TextView typeOneText;
        public TextView typeTwoText;

        public CompanyViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);

            logoImage = (ImageView) itemView.findViewById(R.id.iv_company_img);

            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            areaText = (TextView) itemView.findViewById(R.id.tv_area);
            typeOneTitleText = (TextView) itemView.findViewById(R.id.tv_type_one_title);
            typeTwoTitleText = (TextView) itemView.findViewById(R.id.tv_type_two_title);
            typeOneText = (TextView) itemView.findViewById(R.id.tv_type_one);
            typeTwoText = (TextView) itemView.findViewById(R.id.tv_type_two);
        }
    }

    /**
     * placeIndex must be a valid index into RegionDictionary.regionCodes, otherwise the array
     * access throws.
     */
    public void setPlace(int placeIndex) {
        this.place = RegionDictionary.regionCodes[placeIndex];
    }

    /**
     * Position 0 in the first picker clears both codes, and position 0 in the second clears only
     * the sub code. Otherwise the parent code must parse as an int. For example, if the parent
     * code were "100" and positionTwo 3, subCategoryId becomes "103".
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
     * typeIndex indexes EnterpriseTypeDictionary.enterpriseTypeCodes and must be in range.
     */
    public void setType(int typeIndex) {
        this.type = EnterpriseTypeDictionary.enterpriseTypeCodes[typeIndex];
    }

    /**
     * Filter values are read from the fields when this runs, so a setter call only affects
     * requests built after it; the page size is fixed at ten.
     */
    @Override
    public void onSetRequestParams(HashMap<String, String> params, int type) {
        params.put("pageSize", "10");
        params.put("place", place);
        params.put("type", this.type);
        params.put("clsmid", categoryId);
        params.put("clsid", subCategoryId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every list entry is a CompanyListInfo; a null entry leaves the row
        // unbound.
        final CompanyListInfo companyListInfo = (CompanyListInfo) mDataList.get(position);
        CompanyViewHolder companyViewHolder = (CompanyViewHolder) holder;
        if (null != companyListInfo) {
            //加载图片
            ImageLoader.getInstance().displayImage(companyListInfo.logo, companyViewHolder.logoImage);

            // Empty fields are written as "" explicitly because holders are recycled and would
            // otherwise keep text from an earlier row.
            if (!TextUtils.isEmpty(companyListInfo.companyname)) {
                companyViewHolder.titleText.setText(companyListInfo.companyname);
            } else {
                companyViewHolder.titleText.setText("");
            }
            companyViewHolder.typeOneTitleText.setText(context.getResources().getString(R.string.company_type_sign));
            companyViewHolder.typeTwoTitleText.setText(context.getResources().getString(R.string.tec_research_sign));
            if (!TextUtils.isEmpty(companyListInfo.companytype)) {
                companyViewHolder.typeOneText.setText(companyListInfo.companytype);
            } else {
                companyViewHolder.typeOneText.setText("");
            }
            if (!TextUtils.isEmpty(companyListInfo.lingyu)) {
                companyViewHolder.typeTwoText.setText(companyListInfo.lingyu);
            } else {
                companyViewHolder.typeTwoText.setText("");
            }
            // The area is blank only when both parts are empty. Otherwise nulls become "", so city
            // "X" with a null area shows "X " with a trailing space.
            if (TextUtils.isEmpty(companyListInfo.city) && TextUtils.isEmpty(companyListInfo.area)) {
                companyViewHolder.areaText.setText("");
            } else {
                companyViewHolder.areaText.setText(Objects.toString(companyListInfo.city, "") + " " + Objects.toString(companyListInfo.area, ""));
            }
            // The listener is replaced on every bind, so a tap opens the item now bound to this
            // row rather than one from before recycling.
            companyViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(companyListInfo);
                }
            });
        }
    }

    private void openDetail(CompanyListInfo info) {
        // Only the id, share fields and url are copied into the object passed under
        // "com.fentavik.object".
        CompanyDetailInfo companyDetailInfo = new CompanyDetailInfo();
        companyDetailInfo.userId = info.userId;
        companyDetailInfo.shareTitle = info.shareTitle;
        companyDetailInfo.shareContent = info.shareContent;
        companyDetailInfo.shareImg = info.shareImg;
        companyDetailInfo.shareUrl = info.shareUrl;
        companyDetailInfo.url = info.url;
        Intent intent = new Intent();
        intent.putExtra("com.fentavik.object", companyDetailInfo);
        intent.setClass(context, CompanyDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Paging key name returned to the base adapter; it matches the other list adapters.
     */
    @Override
    public String onGetPageParameterKey() {
        return "pageIndex";
    }

    @Override
    public Class<? extends BaseResponse> onGetResponseType() {
        return GetCompanyListResponse.class;
    }

    @Override
    public String onGetUrl() {
        return ServerUrls.getInstance().companyListUrl;
    }

    /**
     * The cast relies on receiving the class named by onGetResponseType; a null response yields
     * null rather than an empty list.
     */
    @Override
    public ArrayList<? extends BaseData> onRefreshData(BaseResponse baseResponse, int type) {
        GetCompanyListResponse response = (GetCompanyListResponse) baseResponse;
        if (null != response) {
            return response.data;
        }
        return null;
    }
}
