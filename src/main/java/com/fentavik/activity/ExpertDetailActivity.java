/*
 * Loads an expert by the "id" extra, collectable under channel "expert", and heads the page with
 * the display name followed by the expert's subjects.
 */
package com.fentavik.activity;

import android.os.Bundle;

import com.fentavik.protocol.data.mode.TalentExpertDetailInfo;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.protocol.data.BaseResponse;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadDetail(ServerUrls.getInstance().expertDetailUrl, idParams(), ExpertDetailResponse.class);
    }

    @Override
    protected String collectChannel() {
        return "expert";
    }

    @Override
    protected void onDetailLoaded(BaseResponse response) {
        ExpertDetail info = ((ExpertDetailResponse) response).data;
        shareTitle = info.shareTitle;
        shareContent = info.shareContent;
        shareUrl = info.shareUrl;
        shareImg = info.shareImg;
        // The subject names are joined with "、". For names A and B the loop gives A、B, and the
        // heading becomes showName（A、B）. With no xueke list or an empty one, the brackets are left
        // out.
        String subjects = "";
        for (int i = 0; info.xueke != null && i < info.xueke.size(); i++) {
            subjects += (i > 0 ? "、" : "") + info.xueke.get(i).name;
        }
        showDetail(info.showName + (subjects.isEmpty() ? "" : "（" + subjects + "）"), info.url, info.isfavorite);
    }
}
