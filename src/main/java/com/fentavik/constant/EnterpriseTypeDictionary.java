package com.fentavik.constant;

/**
 * 企业类型
 */
public class EnterpriseTypeDictionary {
    /**
     * Enterprise type labels; "-1" means no filter. Entry i pairs with entry i of enterpriseTypeCodes.
     */
    public static String[] enterpriseTypeNames = new String[]{
            "不限", "国有企业", "民营企业", "外资企业", "合资企业", "其他"};

    public static String[] enterpriseTypeCodes = new String[]{
            "-1", "1", "2", "3", "4", "5"};
}
