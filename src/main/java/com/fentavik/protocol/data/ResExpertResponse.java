/*
 * Reply whose data field holds a list of expert rows.
 */
package com.fentavik.protocol.data;

import com.fentavik.protocol.data.mode.ResExpertInfo;
import com.ky.syntask.protocol.data.BaseResponse;

import java.util.ArrayList;

public class ResExpertResponse extends BaseResponse {
    public ArrayList<ResExpertInfo> data;
}
