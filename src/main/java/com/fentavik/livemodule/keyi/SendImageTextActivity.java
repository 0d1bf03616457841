/*
 * Lets a user write text, attach images and send both to the server for the activity whose id
 * arrives in the launching intent. Picked images go from the picker back through onActivityResult
 * to ImageUploadManager, and the returned links are bound into imageUploader, where submit later
 * reads them with getImageUrls. uploadState is written by the upload callbacks and read by
 * onRightButtonClick to decide whether a send is allowed. maxCount is lowered after each pick and
 * caps the next picker session.
 */
package com.fentavik.livemodule.keyi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fentavik.activity.SideTransitionBaseActivity;
import com.imnjh.imagepicker.SImagePicker;
import com.keyi.middleplugin.imageupload.ImageUploadLayout;
import com.keyi.middleplugin.imageupload.ImageUploadManager;
import com.keyi.middleplugin.imageupload.OnAddImageClickListener;
import com.keyi.middleplugin.imageupload.UploadFileListener;
import com.keyi.middleplugin.utils.ToastUtil;
import com.ky.syntask.exception.KyException;
import com.ky.syntask.protocol.data.BaseResponse;
import com.ky.syntask.config.ServerUrls;
import com.ky.syntask.net.RequestTask;
import com.ky.syntask.utils.TaskUtil;
import com.fentavik.livemodule.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class SendImageTextActivity extends SideTransitionBaseActivity {

    /**
     * Read once in onCreate; a null or empty value closes the screen before any view is set up.
     */
    private String actId;
    private EditText contentEdit;
    private LinearLayout pictureLayout;
    private ImageUploadLayout imageUploader;
    // 0: no upload yet, 1: upload finished, 2: upload failed
    private int uploadState = 0;
    /**
     * Limit handed to the picker. It starts at 9 and is lowered after each successful pick.
     */
    private int maxCount = 9;

    /**
     * Trims before checking, so text made only of spaces, such as three blanks, counts as empty
     * and blocks sending.
     */
    private boolean hasContent() {
        return !TextUtils.isEmpty(contentEdit.getText().toString().trim());
    }

    private void setupUploader() {

        contentEdit = findViewById(R.id.et_content);
        pictureLayout = findViewById(R.id.ll_upload_picture);

        imageUploader = new ImageUploadLayout(this, pictureLayout, false, 4, 9);

        // maxCount is read when the add button is pressed, so each picker opens with the limit
        // left after earlier picks.
        imageUploader.setOnAddImageClickListener(new OnAddImageClickListener() {
            @Override
            public void onAddImageClick() {
                Log.e("maxCount", "maxCount" + maxCount);
                SImagePicker picker = SImagePicker.from(SendImageTextActivity.this);
                picker.showCamera(true);
                picker.pickMode(1);
                picker.pickText(R.string.common_confirm);
                picker.maxCount(maxCount);
                // onActivityResult handles a result only if it carries this code 0 together with
                // RESULT_OK.
                picker.forResult(0);// 请求码
            }
        });
        // The uploader starts from an empty image list.
        imageUploader.setImageList(new ArrayList<String>());

    }

    /**
     * Builds the form from actId and the trimmed text, adds contentImage only when the uploader
     * returns a non-empty URL string, and posts it to sendImageTextUrl through a task thread whose
     * listener handles the reply.
     */
    private void submit() {

        HashMap<String, String> param = new HashMap<>();
        param.put("actId", actId);
        param.put("contentText", contentEdit.getText().toString().trim());

        // With no uploaded image the key is left out rather than sent empty.
        if(!TextUtils.isEmpty(imageUploader.getImageUrls())){
            param.put("contentImage", imageUploader.getImageUrls());
        }

        RequestTask request = new RequestTask();

        request.setUrl(ServerUrls.getInstance().sendImageTextUrl);
        request.setParams(param);
        request.setResponseClass(BaseResponse.class);

        TaskUtil.TaskThread thread = TaskUtil.createTaskThread(request,
                new TaskUtil.TaskListener() {

                    @Override
                    public void onComplete(int resultCode, KyException exception, Bundle bundle) {

                        // The dialog shown for this thread is hidden first, on success and on
                        // failure alike.
                        hideLoadingDialog();

                        // Only result code 1 counts as sent, and the screen then closes. Every
                        // other code goes to onTaskError.
                        if (resultCode == 1) {
                            ToastUtil.show(SendImageTextActivity.this,"发送成功");
                            finish();
                        } else {

                            onTaskError(resultCode, exception);

                        }
                    }
                });

        // The loading dialog is tied to this thread, and the thread is then handed to addThread.
        showLoadingDialog(thread);
        addThread(thread);
    }
    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();

        if (hasContent()) {
            if (uploadState == 1) {
                submit();
            } else if (uploadState == 0) {
                submit();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code or result code goes only to the superclass.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            final ArrayList<String> selected = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");

            // An empty or missing selection leaves maxCount and uploadState unchanged.
            if (selected == null || selected.size() <= 0) {
                return;
            }

            // Each pick lowers the limit by its images: picking 3 of 9 leaves 6, then 2 more leave 4.
            maxCount -= selected.size();

            // Paths whose files no longer exist are skipped, so fileList can be shorter than
            // selected.
            ArrayList<File> fileList = new ArrayList<>();
            for (String path : selected) {
                File file = new File(path);

                if (file.exists()) {

                    fileList.add(file);
                }
            }

            // No thread is attached to this dialog; onUploadFailed and onUploadSuccess each hide
            // it, and onUploadMessage does not.
            showLoadingDialog(null);
            ImageUploadManager.getInstance().uploadFiles(fileList, null, true, new UploadFileListener() {

                @Override
                public void onUploadFailed() {
                    hideLoadingDialog();
                    ToastUtil.show(SendImageTextActivity.this, "图片上传失败");
                    // In this state onRightButtonClick refuses to send until a later pick uploads
                    // successfully.
                    uploadState = 2;
                }

                @Override
                public void onUploadSuccess(ArrayList<String> uploadList) {
                    // The local paths are added to the layout before bindUploadedUrls pairs them
                    // with the returned list; setting state 1 afterwards allows sending.
                    imageUploader.addImages(selected);
                    hideLoadingDialog();
                    imageUploader.bindUploadedUrls(selected, uploadList);
                    uploadState = 1;
                }

                @Override
                public void onUploadMessage(String message) {
                }


            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no actId the screen finishes and returns before any view or the uploader is
        // created.
        actId = getIntent().getStringExtra("intent.key.user.actId");

        if (TextUtils.isEmpty(actId)) {
            finish();
            return;
        }

        initContentView("发送图文", R.layout.send_image_text_activity,
                getString(R.string.common_send), false, 0);
        // Runs after initContentView has been given send_image_text_activity, since setupUploader
        // looks up et_content and ll_upload_picture with findViewById.
        setupUploader();
    }
}
