/*
 * Plain BaseData holder pairing a channel and its display name with an int count.
 */
package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

public class CollectNumInfo extends  BaseData {

    public String channel;
    public int count;
    public String name;


}
