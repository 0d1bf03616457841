package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

/**
 * One notice, service, policy or technology news item.
 */
public class PolicyInfor extends BaseData {
    public int id;
    public String title;
    public String source;
    public String time;
    public String content;
}
