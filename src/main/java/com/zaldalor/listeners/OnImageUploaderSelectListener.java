/*
 * Callback passing the position of the selected image uploader option.
 */
package com.zaldalor.listeners;

public interface OnImageUploaderSelectListener {
    void  getSelectedImageUploader(int position);
}
