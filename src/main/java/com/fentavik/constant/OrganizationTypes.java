package com.fentavik.constant;

/**
 * 服务机构性质
 */
public class OrganizationTypes {
    /**
     * Organization labels; "-1" means no filter. Entry i pairs with entry i of organizationTypeCodes.
     */
    public static String[] organizationTypeNames = new String[]{
            "不限", "事业单位", "企业", "社会组织", "其他"};

    public static String[] organizationTypeCodes = new String[]{
            "-1", "1", "2", "3", "4"};
}
