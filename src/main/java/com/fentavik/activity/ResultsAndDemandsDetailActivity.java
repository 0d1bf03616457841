package com.fentavik.activity;

import android.os.Bundle;

import com.fentavik.protocol.data.mode.DemandsDetailInfor;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.protocol.data.BaseResponse;

import java.util.HashMap;

/**
 * An achievement (type 0) or a demand (type 1), by its "id".
 */
public class ResultsAndDemandsDetailActivity extends BaseDetailActivity {
    public static class DemandsDetailResponse extends BaseResponse {
        public DemandsDetailInfor data;
    }

    private String id;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        loadDetail(type == 0 ? ServerUrls.getInstance().achievementDetailUrl : ServerUrls.getInstance().demandDetailUrl,
                params, DemandsDetailResponse.class);
    }

    @Override
    protected String collectChannel() {
        return type == 0 ? "tec" : "invest";
    }

    @Override
    protected String collectId() {
        return id;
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
