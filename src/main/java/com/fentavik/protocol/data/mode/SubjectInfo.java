package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

/**
 * One discipline of an expert.
 */
public class SubjectInfo extends BaseData {
    public String name;
}
