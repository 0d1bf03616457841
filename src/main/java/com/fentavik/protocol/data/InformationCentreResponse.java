/*
 * Reply whose data field holds a list of PolicyInfor items.
 */
package com.fentavik.protocol.data;

import com.fentavik.protocol.data.mode.PolicyInfor;
import com.ky.syntask.protocol.data.BaseResponse;

import java.util.ArrayList;

public class InformationCentreResponse extends BaseResponse {
    public ArrayList<PolicyInfor> data;
}
