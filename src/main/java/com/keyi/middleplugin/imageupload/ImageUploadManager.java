/*
 * Uploads a list of files one after another on a new background thread, each as a raw POST body,
 * and posts each outcome to the listener through a main-looper handler. Each reply is parsed as
 * JSON into code, message and data. A code other than 1, or any exception, stops the batch and
 * reports onUploadFailed without the addresses gathered so far. On success the listener gets the
 * data strings in file order. One shared instance serves every caller.
 */
package com.keyi.middleplugin.imageupload;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.protocol.data.BaseResponse;
import com.ky.syntask.utils.UserUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Uploads files one by one to the server's upload address and reports, on the main thread, the
 * address each file got.
 */
public class ImageUploadManager {
    private static final ImageUploadManager instance = new ImageUploadManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageUploadManager getInstance() {
        return instance;
    }

    /**
     * Reply shape: BaseResponse's code and message, plus data holding the address the file got.
     */
    static class UploadResponse extends BaseResponse {
        String data;
    }

    /**
     * url null uses the server's upload address; with showMessage each finished file is reported
     * through onUploadMessage.
     */
    public void uploadFiles(final ArrayList<File> files, final String url, final boolean showMessage,
                            final UploadFileListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> urls = new ArrayList<String>();
                try {
                    for (File file : files) {
                        // The address is chosen for each file, so a null url sends every file to
                        // ServerUrls' uploadUrl.
                        urls.add(upload(url == null ? ServerUrls.getInstance().uploadUrl : url, file));
                        if (showMessage) {
                            // Progress counts completed files, for example "2/5" after the second
                            // of five.
                            final String message = urls.size() + "/" + files.size();
                            mainHandler.post(() -> listener.onUploadMessage(message));
                        }
                    }
                    // Reached only if every file uploaded; the same urls list object is handed to
                    // the listener.
                    mainHandler.post(() -> listener.onUploadSuccess(urls));
                } catch (Exception e) {
                    // Any exception, including one for a rejected code, ends the loop; files
                    // already sent are not reported.
                    mainHandler.post(() -> listener.onUploadFailed());
                }
            }
        }).start();
    }

    private String upload(String url, File file) throws Exception {
        // The file name and the user's token go as URL-encoded query parameters; the body carries
        // only the file's bytes.
        HttpURLConnection connection = (HttpURLConnection) new URL(url + "?name="
                + URLEncoder.encode(file.getName(), "UTF-8") + "&token=" + URLEncoder.encode(UserUtils.getToken(), "UTF-8"))
                .openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        OutputStream out = connection.getOutputStream();
        InputStream in = new FileInputStream(file);
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        out.close();
        // The whole reply is buffered and decoded as UTF-8 before parsing.
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        InputStream replyIn = connection.getInputStream();
        while ((n = replyIn.read(buffer)) > 0) {
            reply.write(buffer, 0, n);
        }
        replyIn.close();
        UploadResponse response = new Gson().fromJson(reply.toString("UTF-8"), UploadResponse.class);
        // A code other than 1 becomes an exception carrying the server's message, which
        // uploadFiles reports as a failure.
        if (response.code != 1) {
            throw new Exception(response.message);
        }
        return response.data;
    }
}
