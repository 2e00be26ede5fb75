/*
 * Callback passing countryName and postion for a miles selection.
 */
package com.zaldalor.listeners;

public interface OnMilesSelectListener {
    void getSelectedMiles(String countryName, int postion);
}
