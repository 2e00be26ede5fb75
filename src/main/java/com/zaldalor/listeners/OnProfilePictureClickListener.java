/*
 * Argument-free callback fired when the profile picture is clicked.
 */
package com.zaldalor.listeners;

public interface OnProfilePictureClickListener {
    void profilePictureClicked();
}
