package com.fentavik.activity;

import android.os.Bundle;

import com.fentavik.protocol.data.mode.TalentExpertDetailInfo;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.protocol.data.BaseResponse;

import java.util.HashMap;

/**
 * An expert, by expertUserId ("id").
 */
public class ExpertDetailActivity extends BaseDetailActivity {
    public static class ExpertDetailResponse extends BaseResponse {
        public ExpertDetail data;
    }

    public static class ExpertDetail extends TalentExpertDetailInfo {
        public boolean isfavorite;
    }

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        loadDetail(ServerUrls.getInstance().expertDetailUrl, params, ExpertDetailResponse.class);
    }

    @Override
    protected String collectChannel() {
        return "expert";
    }

    @Override
    protected String collectId() {
        return id;
    }

    @Override
    protected void onDetailLoaded(BaseResponse response) {
        ExpertDetail info = ((ExpertDetailResponse) response).data;
        shareTitle = info.shareTitle;
        shareContent = info.shareContent;
        shareUrl = info.shareUrl;
        shareImg = info.shareImg;
        String subjects = "";
        for (int i = 0; info.xueke != null && i < info.xueke.size(); i++) {
            subjects += (i > 0 ? "、" : "") + info.xueke.get(i).name;
        }
        showDetail(info.showName + (subjects.isEmpty() ? "" : "（" + subjects + "）"), info.url, info.isfavorite);
    }
}
