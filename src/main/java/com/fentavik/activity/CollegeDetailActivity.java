package com.fentavik.activity;

import android.os.Bundle;

import com.fentavik.protocol.data.mode.CollegeInfo;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.protocol.data.BaseResponse;

import java.util.HashMap;

/**
 * A college's page, by collegeUserId ("id").
 */
public class CollegeDetailActivity extends BaseDetailActivity {
    public static class CollegeDetailResponse extends BaseResponse {
        public CollegeDetail data;
    }

    public static class CollegeDetail extends CollegeInfo {
        public String url;
        public String shareUrl;
        public String shareTitle;
        public boolean isfavorite;
    }

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        loadDetail(ServerUrls.getInstance().collegeDetailUrl, params, CollegeDetailResponse.class);
    }

    @Override
    protected String collectChannel() {
        return "collge";
    }

    @Override
    protected String collectId() {
        return id;
    }

    @Override
    protected void onDetailLoaded(BaseResponse response) {
        CollegeDetail info = ((CollegeDetailResponse) response).data;
        shareTitle = info.shareTitle;
        shareContent = info.subject;
        shareUrl = info.shareUrl;
        showDetail(info.collegeName, info.url, info.isfavorite);
    }
}
