/*
 * Each request runs on a TaskThread that the caller starts. run posts the form built by post,
 * parses the reply with Gson and hands the code, the error and an empty Bundle to the listener
 * through a main-thread Handler. post adds the saved token and the channel id to a copy of the
 * params. interrupt sets a flag that is checked only when the result is delivered.
 */
package com.ky.syntask.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.ky.syntask.exception.KyException;
import com.ky.syntask.net.RequestTask;
import com.ky.syntask.protocol.data.BaseResponse;
import com.ky.syntask.protocol.data.DuliAppResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs requests on their own thread: the params are posted as a form with the logged-in user's
 * token and the chosen channel's id, the JSON reply is read into the request's response class, and the listener hears the
 * outcome on the main thread: 1 for success, the server's code, or -99 when the network failed.
 */
public class TaskUtil {
    public static final int CODE_NETWORK_ERROR = -99;

    /**
     * Bound to the main looper, so listeners run on the UI thread whichever thread finished the
     * request.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface TaskListener {
        void onComplete(int code, KyException exception, Bundle bundle);
    }

    public static TaskThread createTaskThread(RequestTask task, TaskListener listener) {
        return new TaskThread(task, listener);
    }

    public static class TaskThread extends Thread {
        private final RequestTask task;
        private final TaskListener listener;
        /**
         * Volatile because it is written by whichever thread calls interrupt and read on the main
         * thread when the result is delivered.
         */
        private volatile boolean cancelled;

        TaskThread(RequestTask task, TaskListener listener) {
            this.task = task;
            this.listener = listener;
        }

        /**
         * A cancelled task never reaches its listener.
         */
        @Override
        public void interrupt() {
            cancelled = true;
            super.interrupt();
        }

        @Override
        public void run() {
            int code;
            KyException exception = null;
            try {
                String body = post(task.getUrl(), task.getParams());
                BaseResponse response = new Gson().fromJson(body, task.getResponseClass());
                task.setResponse(response);
                // An empty body makes Gson return null, and unreadable JSON throws. Both end in
                // the catch, like any I/O failure, and are reported as code -99 with the network
                // message.
                code = response.code;
                if (code != 1) {
                    exception = new KyException(response.message);
                }
            } catch (Exception e) {
                code = CODE_NETWORK_ERROR;
                exception = new KyException("网络连接失败，请检查网络");
            }
            final int result = code;
            final KyException error = exception;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked at delivery rather than before posting, so a cancel that lands after
                    // the reply arrived but before the main thread runs this still silences the
                    // listener.
                    if (!cancelled && listener != null) {
                        listener.onComplete(result, error, new Bundle());
                    }
                }
            });
        }
    }

    private static String post(String url, Map<String, String> params) throws IOException {
        // A copy, so the token and channelId added below never end up in the caller's map.
        Map<String, String> form = new HashMap<String, String>();
        if (params != null) {
            form.putAll(params);
        }
        if (UserUtils.isLogin()) {
            // The token comes from what UserUtils saved, not from its cached login object.
            form.put("token", UserUtils.getToken());
        }
        DuliAppResponse.DuliApp channel = UserUtils.getDuliApp();
        if (channel != null) {
            form.put("channelId", channel.channelId);
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            // Null values are left out, since URLEncoder.encode fails on them. The pairs follow
            // HashMap order, which is unspecified.
            if (entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = connection.getOutputStream();
        out.write(sb.toString().getBytes("UTF-8"));
        out.close();
        // For an HTTP error status getInputStream throws IOException, so such replies are reported
        // like a lost network.
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        connection.disconnect();
        return bytes.toString("UTF-8");
    }
}
