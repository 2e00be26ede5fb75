package com.zaldalor.FreshSliceOnly;

/**
 * The "Set as Preferred Location" / "Get Directions" actions of PreferredDirectionDialog for a
 * store of the program's store list; the same two actions as LocationCallback.
 */
public interface OtherStoreDirections extends LocationCallback {
}
