/*
 * Reply whose data field holds the list of achievement rows the server sent.
 */
package com.fentavik.protocol.data;

import com.fentavik.protocol.data.mode.AchievementInfo;
import com.ky.syntask.protocol.data.BaseResponse;

import java.util.ArrayList;

public class ChangeAchievementResponse extends BaseResponse {
    public ArrayList<AchievementInfo> data;
}
