/*
 * Callback reporting which button was clicked, identified by integer id.
 */
package com.zaldalor.listeners;

public interface OnButtonClickListener {
    void onButtonClicked(int buttonId);
}
