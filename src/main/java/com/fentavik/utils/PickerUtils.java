package com.fentavik.utils;

import com.imnjh.imagepicker.PickerConfig;

public class PickerUtils {
    /**
     * Pictures are picked from the picker's own default folder.
     */
    public static PickerConfig getPickerConfig() {
        return new PickerConfig(null);
    }
}
