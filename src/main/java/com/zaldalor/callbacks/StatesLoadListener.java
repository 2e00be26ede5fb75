/*
 * Delivers loaded states as a list of StateInfo on success.
 */
package com.zaldalor.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.StateInfo;

import java.util.List;

public interface StatesLoadListener extends ResponseListener {

    void onStatesLoadSuccess(List<StateInfo> countries);

}
