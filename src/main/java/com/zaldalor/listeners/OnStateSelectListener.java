/*
 * Callback passing the selected StateInfo back to the listener.
 */
package com.zaldalor.listeners;

import com.zaldalor.model.StateInfo;

public interface OnStateSelectListener {
    void  getSelectedState(StateInfo state);
}
