/*
 * Holds one listed patent, identified by its numeric id; price and both type fields are plain
 * strings.
 */
package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

/**
 * One patent for transfer.
 */
public class PatentInfo extends BaseData {
    public int id;
    public String pic;
    public String patentName;
    public String price;
    public String patentType;
    public String industryType;
    public String owner;
    public String introduction;
}
