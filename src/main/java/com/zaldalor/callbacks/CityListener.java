/*
 * Delivers a loaded list of City objects to the caller on success.
 */
package com.zaldalor.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.City;

import java.util.List;

public interface CityListener extends ResponseListener {

    void onCityLoadSuccess(List<City> cities);

}
