/*
 * Project-stage choices as parallel arrays: stageNames[i] labels stageCodes[i], and index 0 is
 * "不限" with code "-1". The static block's arrays are locals that nothing outside it can reach.
 */
package com.fentavik.constant;

/**
 * 项目阶段的固定值
 */
public class ProjectStageOptions {
    public static String[] stageNames = new String[]{
            "不限", "研发阶段", "中试阶段", "专有技术", "小试阶段",
            "已有样品", "其他", "临床前实验", "临床实验", "新药上市审批",
            "新药批准"};

    /**
     * Eleven codes match the eleven names, so a new stage must be appended to both arrays at the
     * same index.
     */
    public static String[] stageCodes = new String[]{
            "-1", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};

    static {
        // 以下数组未被引用
        String[] researchStageNames = new String[]{
                "正在研发", "已有样品", "通过小试", "通过中试", "可以量产"};
        String[] researchStageCodes = new String[]{
                "1", "5", "4", "2", "3",};

        String[] researchStageNamesQiuGou = new String[]{
                "不限", "正在研发", "已有样品", "通过小试", "通过中试", "可以量产"};
        String[] researchStageCodesQiuGou = new String[]{
                "-1", "1", "5", "4", "2", "3",};
    }
}
