/*
 * Plain BaseData holder for one search result; a single class carries fields for technology,
 * demand, expert, college, company, service and activity results, grouped in blocks, along with a
 * page url and four share fields.
 */
package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

public class SearchInfo extends BaseData {
    /**
     * ID here and id further down are distinct fields, as Java names are case-sensitive.
     */
    public int ID;
    public String url;

    public String shareUrl;
    public String shareTitle;
    public String shareImg;
    public String shareContent;

    public String pics;
    public String source;
    public String title;
    public String patentTypeDesc;
    public String price;
    public String province;
    public String city;
    public String maturityDesc;
    public String demandType;
    public String industry;
    public String expertNum;
    public String labNum;
    public String subject;
    public String showName;
    public String facePhoto;
    public String tecNum;
    public String collegeName;
    public String lingyu;
    public String companyname;
    public String collegeUserId;
    public String expertUserId;
    public String transferTypeDesc;

    public String userId;
    public String serviceRecom;
    public String product;
    public String patentName;


    /**
     * companyName is a separate field from companyname above; both exist side by side.
     */
    public String companyName;
    public String eName;
    public int eId;
    public String eLogo;
    public String eTime;
    public String sponsor;
    public int eStatus;
    public int flowerNum;
    public int joinNum;
    public int congratulationNum;
    public String summary;
    public int id;
    public String time;
    public String pic;

    public int expertType;
    public String area;
    public String logo;
    public String orgtype;
    public String fuwutype;
    public String companytype;
    public String hangye;
}
