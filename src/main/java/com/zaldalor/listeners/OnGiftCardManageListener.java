/*
 * Callback for the manage-gift-card button, passing an item position.
 */
package com.zaldalor.listeners;

public interface OnGiftCardManageListener {
    void onManageGiftCardButtonListener(int position);
}
