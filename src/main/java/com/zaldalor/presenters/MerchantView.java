/*
 * Contract with a no-argument merchant fetch, plus inherited screen-pause handling.
 */
package com.zaldalor.presenters;

import com.zaldalor.base.OnScreenPauseListener;

public interface MerchantView extends OnScreenPauseListener {
    void onGetMerchant();
}
