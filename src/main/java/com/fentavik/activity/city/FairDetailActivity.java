/*
 * Requests an exhibition by the "com.fentavik.fairId" extra, sent as fairId, and shows its name
 * and page. The sponsor is the share text and the page URL the share link; exhibitions cannot be
 * collected.
 */
package com.fentavik.activity.city;

import android.os.Bundle;

import com.fentavik.activity.BaseDetailActivity;
import com.fentavik.protocol.data.mode.FairAbsInfoNew;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.protocol.data.BaseResponse;

import java.util.HashMap;

/**
 * An exhibition's page, by "com.fentavik.fairId".
 */
public class FairDetailActivity extends BaseDetailActivity {
    public static class FairDetailResponse extends BaseResponse {
        public FairDetail data;
    }

    /**
     * Adds the page URL to the shared exhibition fields.
     */
    public static class FairDetail extends FairAbsInfoNew {
        public String url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("fairId", getIntent().getStringExtra("com.fentavik.fairId"));
        loadDetail(ServerUrls.getInstance().fairDetailUrl, params, FairDetailResponse.class);
    }

    @Override
    protected void onDetailLoaded(BaseResponse response) {
        FairDetail info = ((FairDetailResponse) response).data;
        shareContent = info.sponsor;
        shareUrl = info.url;
        showDetail(info.eName, info.url, false);
    }
}
