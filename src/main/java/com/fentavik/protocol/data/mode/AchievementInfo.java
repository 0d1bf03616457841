/*
 * Holds one result's numeric id beside text fields: the patent-type, maturity and transfer-type
 * descriptions, province, city, industry and lingyu.
 */
package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

/**
 * One achievement (technology result) row.
 */
public class AchievementInfo extends BaseData {
    public int id;
    public String title;
    public String patentTypeDesc;
    public String maturityDesc;
    public String transferTypeDesc;
    public String province;
    public String city;
    public String industry;
    public String lingyu;
}
