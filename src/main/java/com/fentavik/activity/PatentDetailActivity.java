/*
 * Requests a patent by the int extra "com.fentavik.int" and shows its name and page, sharing its
 * introduction and page URL; patents cannot be collected.
 */
package com.fentavik.activity;

import android.os.Bundle;

import com.fentavik.protocol.data.mode.PatentInfo;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.protocol.data.BaseResponse;

import java.util.HashMap;

/**
 * A patent, by its id ("com.fentavik.int").
 */
public class PatentDetailActivity extends BaseDetailActivity {
    public static class PatentDetailResponse extends BaseResponse {
        public PatentDetail data;
    }

    public static class PatentDetail extends PatentInfo {
        public String url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<String, String> params = new HashMap<String, String>();
        // Without the extra, id "0" is sent.
        params.put("id", String.valueOf(getIntent().getIntExtra("com.fentavik.int", 0)));
        loadDetail(ServerUrls.getInstance().patentDetailUrl, params, PatentDetailResponse.class);
    }

    @Override
    protected void onDetailLoaded(BaseResponse response) {
        PatentDetail info = ((PatentDetailResponse) response).data;
        shareContent = info.introduction;
        // The page URL is also used as the share link.
        shareUrl = info.url;
        showDetail(info.patentName, info.url, false);
    }
}
