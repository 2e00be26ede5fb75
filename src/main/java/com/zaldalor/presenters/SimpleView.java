/*
 * Marker interface that adds nothing beyond the inherited screen-pause listener contract.
 */
package com.zaldalor.presenters;

import com.zaldalor.base.OnScreenPauseListener;

public interface SimpleView extends OnScreenPauseListener {

}
