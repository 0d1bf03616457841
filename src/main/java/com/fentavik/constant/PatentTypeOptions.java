/*
 * Patent-type choices as two parallel public arrays: the name at an index labels the code at the
 * same index, and entry 0 pairs "不限" with "-1". The static block builds further name and code
 * pairs only as local arrays, so nothing outside that block can read them.
 */
package com.fentavik.constant;

/**
 * 专利类型
 */
public class PatentTypeOptions {
    public static String[] patentTypeNames = new String[]{
            "不限", "专利技术成果", "登记鉴定成果", "软件著作权", "农作物新品种成果",
            "专有技术", "其他成果"};
    /**
     * Must stay in step with patentTypeNames. The trailing comma adds no element, so both arrays
     * hold seven entries; for example, index 3 pairs "软件著作权" with "3".
     */
    public static String[] patentTypeCodes = new String[]{
            "-1", "1", "2", "3", "4", "5", "6",};

    static {
        // 以下数组未被引用
        String[] patentCategoryNames = new String[]{
                "专利", "非专利", "发明专利", "实用新型专利", "外观专利", "软件著作权"};
        String[] patentCategoryCodes = new String[]{
                "10", "9", "1", "2", "3", "4",};

        String[] patentTypeNames3 = new String[]{
                "不限", "专利", "非专利", "发明专利", "实用新型专利", "外观专利", "软件著作权"};
        String[] patentTypeCodes3 = new String[]{
                "-1", "10", "9", "1", "2", "3", "4",};

        String[] patentTypeNames1 = new String[]{
                "不限", "发明专利", "实用新型专利", "外观专利", "软件著作权"};
        String[] patentTypeCodes1 = new String[]{
                "-1", "1", "2", "3", "4",};

        String[] patentTypeNames2 = new String[]{
                "不限", "发明专利", "实用新型专利", "外观专利"};
        String[] patentTypeCodes2 = new String[]{
                "-1", "1", "2", "3",};

        String[] patentTypeNames4 = new String[]{
                "不限", "发明专利", "实用新型专利", "外观专利"};
        String[] patentTypeCodes4 = new String[]{
                "-1", "1", "2", "3",};
    }
}
