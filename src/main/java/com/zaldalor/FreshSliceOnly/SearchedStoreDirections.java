package com.zaldalor.FreshSliceOnly;

/**
 * The "Set as Preferred Location" / "Get Directions" actions of PreferredDirectionDialog for a
 * searched store; the same two actions as PreferredLocationCallback.
 */
public interface SearchedStoreDirections extends PreferredLocationCallback {
}
