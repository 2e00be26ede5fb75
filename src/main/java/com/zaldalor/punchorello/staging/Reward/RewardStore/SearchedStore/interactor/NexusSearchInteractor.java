/*
 * Marks the search contract for the Nexus store flow, adding no members of its own.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.interactor;

public interface NexusSearchInteractor extends SearchInteractor{
}
