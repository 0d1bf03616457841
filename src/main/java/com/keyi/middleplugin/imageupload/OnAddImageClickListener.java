/*
 * Lets the owner of an image grid react when its add cell is tapped.
 */
package com.keyi.middleplugin.imageupload;

public interface OnAddImageClickListener {
    void onAddImageClick();
}
