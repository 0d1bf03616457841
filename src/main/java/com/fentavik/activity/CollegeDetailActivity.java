/*
 * Loads a college by the "id" extra, shows its name and server-built page, shares its shareTitle,
 * subject and shareUrl, and can be collected under channel "collge".
 */
package com.fentavik.activity;

import android.os.Bundle;

import com.fentavik.protocol.data.mode.CollegeInfo;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.protocol.data.BaseResponse;

/**
 * A college's page, by collegeUserId ("id").
 */
public class CollegeDetailActivity extends BaseDetailActivity {
    /**
     * The detail reply: data carries the college plus its page URL and share fields.
     */
    public static class CollegeDetailResponse extends BaseResponse {
        public CollegeDetail data;
    }

    public static class CollegeDetail extends CollegeInfo {
        public String url;
        public String shareUrl;
        public String shareTitle;
        /**
         * Whether the logged-in user has collected this college; passed to showDetail to set the
         * collect button's first image.
         */
        public boolean isfavorite;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadDetail(ServerUrls.getInstance().collegeDetailUrl, idParams(), CollegeDetailResponse.class);
    }

    @Override
    protected String collectChannel() {
        return "collge";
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
