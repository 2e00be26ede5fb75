/*
 * Callback fired when the edit-profile button is clicked; it carries no data.
 */
package com.zaldalor.listeners;

public interface OnEditProfileListener {

     void editProfileButtonClicked();

}
