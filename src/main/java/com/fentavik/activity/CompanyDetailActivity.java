package com.fentavik.activity;

import android.os.Bundle;

import com.fentavik.protocol.data.mode.CompanyDetailInfo;
import com.ky.syntask.protocol.data.BaseResponse;

/**
 * A company's or service provider's page, from the CompanyDetailInfo in "com.fentavik.object".
 */
public class CompanyDetailActivity extends BaseDetailActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CompanyDetailInfo info = (CompanyDetailInfo) getIntent().getSerializableExtra("com.fentavik.object");
        shareTitle = info.shareTitle;
        shareContent = info.shareContent;
        shareUrl = info.shareUrl;
        shareImg = info.shareImg;
        showDetail(info.shareTitle, info.url, false);
    }

    @Override
    protected void onDetailLoaded(BaseResponse response) {
    }
}
