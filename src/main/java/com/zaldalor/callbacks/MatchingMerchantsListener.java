/*
 * Delivers matched merchants as a list of BrandSummary when a search succeeds.
 */
package com.zaldalor.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.BrandSummary;

import java.util.List;

public interface MatchingMerchantsListener extends ResponseListener {

    void onMatchingMerchantsSuccess(List<BrandSummary> o);

}
