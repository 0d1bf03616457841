/*
 * Reply whose data field holds a list of MyActionInfo rows.
 */
package com.fentavik.protocol.data;

import com.fentavik.protocol.data.mode.MyActionInfo;
import com.ky.syntask.protocol.data.BaseResponse;

import java.util.ArrayList;

public class MyActionListResponse extends BaseResponse {
    public ArrayList<MyActionInfo> data;
}
