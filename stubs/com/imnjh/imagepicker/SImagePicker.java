package com.imnjh.imagepicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the SImagePicker library, which no registry serves: it opens PhotoPickerActivity
 * for a result carrying EXTRA_RESULT_SELECTION, the chosen file paths.
 */
public class SImagePicker {
    private final Activity activity;
    private final Intent intent;

    private SImagePicker(Activity activity) {
        this.activity = activity;
        intent = new Intent(activity, PhotoPickerActivity.class);
    }

    public static SImagePicker from(Activity activity) {
        return new SImagePicker(activity);
    }

    public SImagePicker showCamera(boolean show) {
        return this;
    }

    /**
     * Only pictures can be picked here, whatever the mode.
     */
    public SImagePicker pickMode(int mode) {
        return this;
    }

    public SImagePicker pickText(int textId) {
        intent.putExtra("pickText", activity.getString(textId));
        return this;
    }

    public SImagePicker maxCount(int count) {
        intent.putExtra("maxCount", count);
        return this;
    }

    public SImagePicker pickerConfig(PickerConfig config) {
        intent.putExtra("directory", config.directory);
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
