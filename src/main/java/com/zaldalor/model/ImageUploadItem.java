/*
 * Pairs a display name with an int icon value, both set once in the constructor; with no setters,
 * they do not change afterward.
 */
package com.zaldalor.model;

public class ImageUploadItem {
    private String imageUploadName;
    /**
     * An int that this class stores and returns without interpreting it.
     */
    private int imageUploadIcon;

    // Constructor.
    public ImageUploadItem(String imageUploadName, int imageUploadIcon) {
        this.imageUploadName = imageUploadName;
        this.imageUploadIcon = imageUploadIcon;
    }

    public String getImageUploadName() {
        return this.imageUploadName;
    }

    public int getImageUploadIcon() {
        return this.imageUploadIcon;
    }
}
