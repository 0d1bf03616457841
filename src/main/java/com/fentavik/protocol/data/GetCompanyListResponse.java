/*
 * Extends BaseResponse with data, a list of CompanyListInfo entries, one per company.
 */
package com.fentavik.protocol.data;

import com.ky.syntask.protocol.data.BaseResponse;
import com.fentavik.protocol.data.mode.CompanyListInfo;

import java.util.ArrayList;

public class GetCompanyListResponse extends BaseResponse {
    public ArrayList<CompanyListInfo> data;
}
