/*
 * Plain BaseData holder for one statistic: a title, an int num and its unit.
 */
package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

public class HomeData extends BaseData {
	public String title;
	public int num;
	public String unit;
}
