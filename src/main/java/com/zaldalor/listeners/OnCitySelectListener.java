/*
 * Callback passing the selected City back to the listener.
 */
package com.zaldalor.listeners;

import com.zaldalor.model.City;

public interface OnCitySelectListener {
    void  getSelectedCity(City city);
}
