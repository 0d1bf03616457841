/*
 * Plain BaseData holder for an expert's detail page: profile text fields, the expertUserId,
 * location, page url and share fields, plus two lists, xueke of SubjectInfo and TalentType of
 * TalentDetailTypeInfo.
 */
package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

import java.util.ArrayList;

public class TalentExpertDetailInfo extends BaseData {
    public String facePhoto;
    public String subject;
    public String unit;
    public String position;
    public String achievement;
    public String degree;
    public String showName;
    public String techangjingli;
    public String expertUserId;
    public String introduction;
    public String education;
    public ArrayList<SubjectInfo> xueke;
    public ArrayList<TalentDetailTypeInfo> TalentType;
    public String province; // 地址 省
    public String city; // 地址 市
    public String shareTitle;
    public String shareUrl;
    public String shareImg;
    public String shareContent;
    public String url;
}
