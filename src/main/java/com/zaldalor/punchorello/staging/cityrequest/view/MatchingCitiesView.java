/*
 * Callbacks for a successful city match and for an empty FAIL result; progress and error reporting
 * are inherited from ResponseListener.
 */
package com.zaldalor.punchorello.staging.cityrequest.view;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.Location2;

import java.util.List;

public interface MatchingCitiesView extends ResponseListener{

    void onNoCityFound();

    void onSuccessMatchingCities(List<Location2> cities);
}
