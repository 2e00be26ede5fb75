/*
 * Argument-free callback signalling that there is no reward card.
 */
package com.zaldalor.listeners;

public interface OnNoRewardCardListener {
    void noRewardCard();
}
