package com.zaldalor.base;

/**
 * Represents a Callback for Screen pause event.
 */
public interface OnScreenPauseListener {
    /**
     * Called when the screen that registered this listener pauses.
     */
    void onScreenPause();
}
