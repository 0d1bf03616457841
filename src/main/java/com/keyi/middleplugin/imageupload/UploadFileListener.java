package com.keyi.middleplugin.imageupload;

import java.util.ArrayList;

public interface UploadFileListener {
    void onUploadFailed();

    /**
     * The server addresses of the uploaded files, in the order they were given.
     */
    void onUploadSuccess(ArrayList<String> uploadList);

    void onUploadMessage(String message);
}
