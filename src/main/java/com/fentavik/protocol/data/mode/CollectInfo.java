/*
 * Plain BaseData holder for one collected item; a single class spans demand, expert, college,
 * technology and company details.
 */
package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

public class CollectInfo extends BaseData {
    /**
     * id and ID are two separate int fields, since Java names are case-sensitive.
     */
    public int id;
    public int ID;

    public int expertType;

    public String expertUserId;
    public String maturityDesc;
    public String province;
    public String city;
    public String demandType;
    public String price;
    public String title;
    public String showName;
    public String facePhoto;
    public String expertNum;
    public String labNum;
    public String patentTypeDesc;
    public String industry;
    public String subject;
    public String collegeName;
    public String lingyu;
    public String tecNum;
    public String collegeUserId;
    public String companyname;

    public String transferTypeDesc;


}
