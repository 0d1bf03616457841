package com.keyi.middleplugin.nim.file;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.ArrayList;

/**
 * Sends files to the chosen contacts or teams, one file message per file and target.
 */
public class FileSender {
    /**
     * files null sends a file message without a name to each target.
     */
    public static void sendFiles(Context context, ArrayList<String> ids, boolean team, ArrayList<String> files) {
        if (ids == null) {
            return;
        }
        MsgService service = NIMClient.getService(MsgService.class);
        for (String id : ids) {
            SessionTypeEnum type = team ? SessionTypeEnum.Team : SessionTypeEnum.P2P;
            if (files == null) {
                service.sendMessage(new IMMessage(id, type, "[文件]"));
                continue;
            }
            for (String path : files) {
                service.sendMessage(new IMMessage(id, type, "[文件] " + new File(path).getName()));
            }
        }
    }

    public static void sendFiles(Context context, ArrayList<String> teamIds) {
        sendFiles(context, teamIds, true, null);
    }
}
