package com.ky.syntask.net;

import com.ky.syntask.protocol.data.BaseResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * One request: where it goes, the form it posts and the class its JSON reply is read into.
 * TaskUtil runs it and stores the parsed reply here.
 */
public class RequestTask {
    private String url;
    private Map<String, String> params = new HashMap<String, String>();
    private Class<? extends BaseResponse> responseClass = BaseResponse.class;
    private BaseResponse response;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public Class<? extends BaseResponse> getResponseClass() {
        return responseClass;
    }

    public void setResponseClass(Class<? extends BaseResponse> responseClass) {
        this.responseClass = responseClass;
    }

    public BaseResponse getResponse() {
        return response;
    }

    public void setResponse(BaseResponse response) {
        this.response = response;
    }
}
