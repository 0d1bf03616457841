package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

/**
 * One business card in the user's card holder.
 */
public class CardCollectListInfo extends BaseData {
    public int identityType;
    public int expertType;
    public String userId;
    public String userName;
    public String facePhoto;
    public String mobile;
    public String email;
    public String compName;
}
