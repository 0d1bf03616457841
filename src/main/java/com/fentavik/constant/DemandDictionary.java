package com.fentavik.constant;

/**
 * 需求类型与合作方式
 */
public class DemandDictionary {
    /**
     * Demand type labels by code. Entry i pairs with entry i of demandCodes.
     */
    public static String[] demandNames = new String[]{
            "技术难题", "技术合作", "人才需求", "资金需求", "其他需求"};

    public static String[] demandCodes = new String[]{
            "1", "2", "3", "4", "5"};

    /**
     * Cooperation labels for filtering; "-1" means no filter. Entry i pairs with entry i of cooperationCodes.
     */
    public static String[] cooperationNames = new String[]{
            "不限", "技术转让", "技术许可", "合作开发", "委托开发", "技术入股", "其他"};

    public static String[] cooperationCodes = new String[]{
            "-1", "1", "2", "3", "4", "5", "6"};
}
