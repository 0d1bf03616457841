package com.fentavik.constant;

/**
 * 服务类型
 */
public class ServiceTypes {
    /**
     * Service type labels; "-1" means no filter. Entry i pairs with entry i of serviceTypeCodes.
     */
    public static String[] serviceTypeNames = new String[]{
            "不限", "技术转移", "知识产权", "检验检测", "科技金融", "咨询培训", "其他"};

    public static String[] serviceTypeCodes = new String[]{
            "-1", "1", "2", "3", "4", "5", "6"};
}
