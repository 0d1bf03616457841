/*
 * Reply whose data field holds a list of patents for transfer.
 */
package com.fentavik.protocol.data;

import com.fentavik.protocol.data.mode.PatentInfo;
import com.ky.syntask.protocol.data.BaseResponse;

import java.util.ArrayList;

public class PatentTranListResponse extends BaseResponse {
    public ArrayList<PatentInfo> data;
}
