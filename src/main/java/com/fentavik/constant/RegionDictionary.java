package com.fentavik.constant;

/**
 * 区域
 */
public class RegionDictionary {
    /**
     * Region labels; "-1" means no filter. Entry i pairs with entry i of regionCodes.
     */
    public static String[] regionNames = new String[]{
            "不限", "华北", "东北", "华东", "华中", "华南", "西南", "西北"};

    public static String[] regionCodes = new String[]{
            "-1", "1", "2", "3", "4", "5", "6", "7"};
}
