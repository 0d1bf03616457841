package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

/**
 * One expert row. expertType 1 is a platform expert; others are asked through AskExpertDetailActivity.
 */
public class ResExpertInfo extends BaseData {
    public int expertType;
    public String expertUserId;
    public String showName;
    public String facePhoto;
    public String companyname;
    public String subject;
    public String province;
    public String city;
}
