package com.fentavik.constant;

/**
 * 国民经济行业分类
 */
public class IndustryDictionary {
    /**
     * Industry labels; "-1" means no filter. Entry i pairs with entry i of nationalIndustryCodes.
     */
    public static String[] nationalIndustryNames = new String[]{
            "不限", "农、林、牧、渔业", "制造业", "批发和零售业", "交通运输、仓储和邮政业", "信息传输、软件和信息技术服务业", "科学研究和技术服务业", "其他"};

    public static String[] nationalIndustryCodes = new String[]{
            "-1", "A", "C", "F", "G", "I", "M", "Z"};
}
