/*
 * Gathers what the activity home page shows: one organiser, two live entries that share the
 * ActTopicWeekLiveInfo shape, and five lists of technology, expert, video, demand and college
 * items.
 */
package com.fentavik.protocol.data.mode;

import com.ky.syntask.protocol.data.mode.BaseData;

import java.util.ArrayList;

public class ActTopicWeekHomeInfo extends BaseData {
    public ActTopicWeekActInfo act; // 主办方信息
    public ActTopicWeekLiveInfo expertlecture; // 专家讲堂直播信息
    public ActTopicWeekLiveInfo live; // 主会场直播信息
    public ArrayList<ActTopicWeekTecInfo> teclist; // 推荐科技信息
    public ArrayList<ActTopicWeekExpertInfo> expertList; // 专家信息
    public ArrayList<ActTopicWeekVideoInfo> kepuVideoList; // 推荐科普视频信息
    public ArrayList<ActTopicWeekDemandInfo> xuqiuList; // 企业需求名称列表
    public ArrayList<ActTopicWeekCollegeInfo> collegeList; // 推荐高校信息
}
