/*
 * Plain BaseData holder for one expert card: photo, name, company, hangyes, xueli, zhicheng and
 * place as text, plus an int ID and the expertUserId string.
 */
package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

public class ActTopicWeekExpertInfo extends BaseData
{
public String facephoto;
public String companyname;
public String hangyes;
public String xueli;
public String place;
public String zhicheng;
public int ID;
public String expertUserId;
public String name;
}
