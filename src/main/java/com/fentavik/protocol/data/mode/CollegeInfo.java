package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

/**
 * One college row; ID is the record id, collegeUserId the college's user id.
 */
public class CollegeInfo extends BaseData {
    public int ID;
    public String collegeUserId;
    public String collegeName;
    public String facePhoto;
    public String subject;
    public String province;
    public String city;
    public String tecNum;
    public String expertNum;
    public String labNum;
}
