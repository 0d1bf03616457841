/*
 * Loads an achievement or a demand by the "id" extra and shows it with its share fields and
 * favourite flag; the "type" extra picks both the detail URL and the collect channel.
 */
package com.fentavik.activity;

import android.os.Bundle;

import com.fentavik.protocol.data.mode.DemandsDetailInfor;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.protocol.data.BaseResponse;

/**
 * An achievement (type 0) or a demand (type 1), by its "id".
 */
public class ResultsAndDemandsDetailActivity extends BaseDetailActivity {
    public static class DemandsDetailResponse extends BaseResponse {
        public DemandsDetailInfor data;
    }

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type is read before loadDetail and before any collect tap, since collectChannel depends
        // on it; without the extra, 0 (achievement) is used.
        type = getIntent().getIntExtra("type", 0);
        loadDetail(type == 0 ? ServerUrls.getInstance().achievementDetailUrl : ServerUrls.getInstance().demandDetailUrl,
                idParams(), DemandsDetailResponse.class);
    }

    @Override
    protected String collectChannel() {
        // Type 0 collects under "tec"; any other value collects under "invest".
        return type == 0 ? "tec" : "invest";
    }

    @Override
    protected void onDetailLoaded(BaseResponse response) {
        DemandsDetailInfor info = ((DemandsDetailResponse) response).data;
        shareTitle = info.shareTitle;
        shareContent = info.shareContent;
        shareUrl = info.shareUrl;
        shareImg = info.shareImg;
        showDetail(info.title, info.url, info.isfavorite);
    }
}
