/*
 * Gson model for one route that reads the legs list as untyped objects and the overview_polyline
 * object into a Polyline. Only the polyline has a getter.
 */
package com.zaldalor.directions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Route {

	@SerializedName("legs")
	@Expose
	private List<Object> legs = new ArrayList<Object>();
	@SerializedName("overview_polyline")
	@Expose
	private Polyline overviewPolyline;

	/**
	 * @return The overviewPolyline
	 */
	public Polyline getOverviewPolyline() {
		return overviewPolyline;
	}

}
