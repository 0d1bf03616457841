/*
 * Shows a company from the serialized CompanyDetailInfo in the opening intent. When that object
 * already has a page URL it is shown at once; otherwise the full record is requested by its
 * userId. Both paths end in show, which copies all four share fields, uses shareTitle as the
 * heading and passes false as the favourite flag. No collect channel is set, so there is no
 * collect button.
 */
package com.fentavik.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.fentavik.protocol.data.mode.CompanyDetailInfo;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.protocol.data.BaseResponse;

import java.util.HashMap;

/**
 * A company's or service provider's page, from the CompanyDetailInfo in "com.fentavik.object".
 * An object without a page (a card holds only the userId) is requested by its userId first.
 */
public class CompanyDetailActivity extends BaseDetailActivity {
    public static class CompanyDetailResponse extends BaseResponse {
        public CompanyDetailInfo data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CompanyDetailInfo info = (CompanyDetailInfo) getIntent().getSerializableExtra("com.fentavik.object");
        // An object built from a card in PersonalListActivity.openPerson carries only userId, so
        // its url is empty and the full record is fetched.
        if (TextUtils.isEmpty(info.url)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("id", info.userId);
            loadDetail(ServerUrls.getInstance().companyDetailUrl, params, CompanyDetailResponse.class);
        } else {
            show(info);
        }
    }

    @Override
    protected void onDetailLoaded(BaseResponse response) {
        show(((CompanyDetailResponse) response).data);
    }

    private void show(CompanyDetailInfo info) {
        shareTitle = info.shareTitle;
        shareContent = info.shareContent;
        shareUrl = info.shareUrl;
        shareImg = info.shareImg;
        showDetail(info.shareTitle, info.url, false);
    }
}
