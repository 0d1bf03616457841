package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

/**
 * One exhibition row. eStatus 2 and 3 take registrations, 4 is running, 5 has ended.
 */
public class FairAbsInfoNew extends BaseData {
    public int eId;
    public String eName;
    public String eLogo;
    public String eTime;
    public String sponsor;
    public int eStatus;
    public int joinNum;
    public int flowerNum;
    public int congratulationNum;
}
