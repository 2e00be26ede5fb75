/*
 * Callback reporting the integer id of a clicked menu item.
 */
package com.zaldalor.listeners;

public interface OnMenuItemClickListener {
    void onMenuItemClicked(int id);
}
