/*
 * Argument-free callback fired after a reward card is joined.
 */
package com.zaldalor.listeners;

public interface OnRewardCardJoinListener {
    void  onRewardCardJoined();
}
