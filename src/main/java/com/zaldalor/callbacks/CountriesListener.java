/*
 * Delivers the loaded list of Country objects when the request succeeds.
 */
package com.zaldalor.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.Country;

import java.util.List;

public interface CountriesListener extends ResponseListener {

    void onCountriesSuccess(List<Country> countries);

}
