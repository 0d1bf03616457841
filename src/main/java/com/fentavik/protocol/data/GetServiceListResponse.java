/*
 * Extends BaseResponse with data, a list of ServiceInfo entries, one per service entry.
 */
package com.fentavik.protocol.data;

import com.ky.syntask.protocol.data.BaseResponse;
import com.fentavik.protocol.data.mode.ServiceInfo;

import java.util.ArrayList;

public class GetServiceListResponse extends BaseResponse {
    public ArrayList<ServiceInfo> data;
}
