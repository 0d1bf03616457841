/*
 * Shows an information item fetched by the int "id" and string "type" extras. Title, source, time
 * and content are rendered as local HTML, not as a server page. When the intent already carries
 * the item in "com.fentavik.content", it is shown at once, and the fetched copy replaces it when
 * the reply arrives.
 */
package com.fentavik.activity;

import android.os.Bundle;

import com.fentavik.protocol.data.mode.PolicyInfor;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.protocol.data.BaseResponse;

import java.util.HashMap;

/**
 * A notice, service, policy or technology item ("type"), by its id: title, source, time and
 * content.
 */
public class InformationDetailActivity extends BaseDetailActivity {
    public static class InformationDetailResponse extends BaseResponse {
        public PolicyInfor data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PolicyInfor content = (PolicyInfor) getIntent().getSerializableExtra("com.fentavik.content");
        if (content != null) {
            showInformation(content);
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // The id arrives as an int extra; without the extra, "0" is sent.
        params.put("id", String.valueOf(getIntent().getIntExtra("id", 0)));
        params.put("type", getIntent().getStringExtra("type"));
        loadDetail(ServerUrls.getInstance().informationDetailUrl, params, InformationDetailResponse.class);
    }

    private void showInformation(PolicyInfor info) {
        shareContent = info.content;
        // A null page URL skips loadUrl so the WebView is left for the HTML below; with no collect
        // channel, no collect button is shown.
        showDetail(info.title, null, false);
        webView.loadDataWithBaseURL(null, "<h3>" + info.title + "</h3><p>" + info.source + " " + info.time + "</p><div>"
                + info.content + "</div>", "text/html", "UTF-8", null);
    }

    @Override
    protected void onDetailLoaded(BaseResponse response) {
        showInformation(((InformationDetailResponse) response).data);
    }
}
