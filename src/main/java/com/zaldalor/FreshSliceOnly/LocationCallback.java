package com.zaldalor.FreshSliceOnly;

import com.zaldalor.model.StoreInfo2;

import java.util.List;

/**
 * Store actions on a program's store list (OtherStore screen): route to a store on the map, or
 * make it the preferred location.
 */
public interface LocationCallback {

    void getMyDirection(StoreInfo2 storeInfo, List<StoreInfo2> storeList);

    void usePreferredLocation(StoreInfo2 storeInfo);
}
