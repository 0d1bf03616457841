package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

/**
 * One talent category of an expert.
 */
public class TalentDetailTypeInfo extends BaseData {
    public String name;
}
