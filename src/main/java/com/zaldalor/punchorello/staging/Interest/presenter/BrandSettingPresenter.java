/*
 * Contract for starting a brand-settings fetch, plus an inherited pause hook that lets the screen
 * stop it.
 */
package com.zaldalor.punchorello.staging.Interest.presenter;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.Interest.model.BrandSettingRequest;

public interface BrandSettingPresenter extends OnScreenPauseListener {
    void request(BrandSettingRequest customerBrandSettingRequest);
}
