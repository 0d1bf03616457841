package com.fentavik.constant;

/**
 * 单位性质
 */
public class InstitutePropertyTypes {
    /**
     * Institute property labels; "-1" means no filter. Entry i pairs with entry i of institutePropertyCodes.
     */
    public static String[] institutePropertyNames = new String[]{
            "不限", "高等院校", "科研院所", "企业研发机构", "其他"};

    public static String[] institutePropertyCodes = new String[]{
            "-1", "1", "2", "3", "4"};
}
