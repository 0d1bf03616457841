/*
 * Drives a paged service-provider list that reuses the company row layout. The setters turn picker
 * positions into region, service-type and organization-type codes. onSetRequestParams sends them
 * with a fixed page size, and onRefreshData returns the list from a GetServiceListResponse. Rows
 * show logo, name, organization type, service type and area from a ServiceInfo. A tap copies the
 * id, share fields and url into a CompanyDetailInfo and opens CompanyDetailActivity, the same
 * screen the company list opens.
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
import com.fentavik.constant.OrganizationTypes;
import com.fentavik.constant.RegionDictionary;
import com.fentavik.constant.ServiceTypes;
import com.fentavik.protocol.data.GetServiceListResponse;
import com.fentavik.protocol.data.mode.CompanyDetailInfo;
import com.fentavik.protocol.data.mode.ServiceInfo;
import com.fentavik.view.recyclerview.MyRefreshRecyclerBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class ServiceListAdapter extends MyRefreshRecyclerBaseAdapter {
    /**
     * All three are null until their setters run, and onSetRequestParams sends whatever they hold
     * at that moment.
     */
    private String place;
    private String fuwuType;
    private String orgType;

    /**
     * Used for resource strings while binding and to start the detail activity.
     */
    private Context context;

    public ServiceListAdapter(Context context) {
        super(context, context.getString(R.string.no_data_tip));
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Same row layout as the company list, so ServiceViewHolder looks up the same ids and only
        // the labels and values differ.
        View view = mInflater.inflate(R.layout.company_list_item, null, false);
        ServiceViewHolder viewHolder = new ServiceViewHolder(view);
        return viewHolder;
    }

    /**
     * Caches the row's views once per inflated row; its ids are those of company_list_item.
     */
    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;

        public ImageView logoImage;

        public TextView titleText;
        public TextView areaText;
        public TextView typeOneTitleText;
        public TextView typeTwoTitleText;
        public TextView typeOneText;
        public TextView typeTwoText;

        public ServiceViewHolder(View itemView) {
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
     * placeIndex indexes RegionDictionary.regionCodes and must be in range.
     */
    public void setPlace(int placeIndex) {
        this.place = RegionDictionary.regionCodes[placeIndex];
    }

    /**
     * fuwuIndex indexes ServiceTypes.serviceTypeCodes and must be in range.
     */
    public void setFuwuType(int fuwuIndex) {
        this.fuwuType = ServiceTypes.serviceTypeCodes[fuwuIndex];
    }

    /**
     * orgIndex indexes OrganizationTypes.organizationTypeCodes and must be in range.
     */
    public void setOrgType(int orgIndex) {
        this.orgType = OrganizationTypes.organizationTypeCodes[orgIndex];
    }

    /**
     * The keys "fuwutype" and "orgtype" are lower case. Values are read when the request is built,
     * so setter calls apply to later requests.
     */
    @Override
    public void onSetRequestParams(HashMap<String, String> params, int type) {
        params.put("pageSize", "10");
        params.put("place", place);
        params.put("fuwutype", fuwuType);
        params.put("orgtype", orgType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every entry is a ServiceInfo; a null entry binds nothing.
        final ServiceInfo serviceInfo = (ServiceInfo) mDataList.get(position);
        ServiceViewHolder serviceViewHolder = (ServiceViewHolder) holder;

        if (null != serviceInfo) {
            //加载图片
            ImageLoader.getInstance().displayImage(serviceInfo.logo, serviceViewHolder.logoImage);

            // Empty values are written as "" so recycled rows don't show an earlier item's text.
            if (!TextUtils.isEmpty(serviceInfo.companyname)) {
                serviceViewHolder.titleText.setText(serviceInfo.companyname);
            } else {
                serviceViewHolder.titleText.setText("");
            }
            // Labels are set on each bind because the shared layout's label views are also filled
            // with different wording by the company list.
            serviceViewHolder.typeOneTitleText.setText(context.getResources().getString(R.string.organization_type_sign));
            serviceViewHolder.typeTwoTitleText.setText(context.getResources().getString(R.string.service_type_sign));
            if (!TextUtils.isEmpty(serviceInfo.orgtype)) {
                serviceViewHolder.typeOneText.setText(serviceInfo.orgtype);
            } else {
                serviceViewHolder.typeOneText.setText("");
            }
            if (!TextUtils.isEmpty(serviceInfo.fuwutype)) {
                serviceViewHolder.typeTwoText.setText(serviceInfo.fuwutype);
            } else {
                serviceViewHolder.typeTwoText.setText("");
            }
            // The area is blank only when both parts are empty. Null parts become "", so city "C"
            // with no area shows "C ".
            if (TextUtils.isEmpty(serviceInfo.city) && TextUtils.isEmpty(serviceInfo.area)) {
                serviceViewHolder.areaText.setText("");
            } else {
                serviceViewHolder.areaText.setText(Objects.toString(serviceInfo.city, "") + " " + Objects.toString(serviceInfo.area, ""));
            }
            // Replaced on each bind so a tap opens the item now bound to the row.
            serviceViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(serviceInfo);
                }
            });
        }
    }

    private void openDetail(ServiceInfo info) {
        // Service details travel in a CompanyDetailInfo. Only the id, share fields and url are
        // copied, and the object is passed under "com.fentavik.object".
        CompanyDetailInfo serviceDetailInfo = new CompanyDetailInfo();
        serviceDetailInfo.userId = info.userId;
        serviceDetailInfo.shareTitle = info.shareTitle;
        serviceDetailInfo.shareContent = info.shareContent;
        serviceDetailInfo.shareImg = info.shareImg;
        serviceDetailInfo.shareUrl = info.shareUrl;
        serviceDetailInfo.url = info.url;
        Intent intent = new Intent();
        intent.putExtra("com.fentavik.object", serviceDetailInfo);
        intent.setClass(context, CompanyDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String onGetPageParameterKey() {
        return "pageIndex";
    }

    @Override
    public Class<? extends BaseResponse> onGetResponseType() {
        return GetServiceListResponse.class;
    }

    @Override
    public String onGetUrl() {
        return ServerUrls.getInstance().serviceListUrl;
    }

    /**
     * The cast relies on receiving the class named by onGetResponseType; a null response yields
     * null.
     */
    @Override
    public ArrayList<? extends BaseData> onRefreshData(BaseResponse baseResponse, int type) {
        GetServiceListResponse response = (GetServiceListResponse) baseResponse;
        if (null != response) {
            return response.data;
        }
        return null;
    }
}
