/*
 * Holds one exchange between requestor and receiver. stateDesc is a text field kept beside the
 * numeric state, and createTime is a string.
 */
package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

/**
 * One card exchange: state 1 requested, 2 exchanged.
 */
public class CardRecordListInfo extends BaseData {
    public int cardId;
    public String requestor;
    public String receiver;
    public String userName;
    public String facePhoto;
    public String createTime;
    public int state;
    public String stateDesc;
}
