package com.imnjh.imagepicker;

/**
 * Stand-in for the image picker's settings: where pictures are looked for.
 */
public class PickerConfig {
    public final String directory;

    public PickerConfig(String directory) {
        this.directory = directory;
    }
}
