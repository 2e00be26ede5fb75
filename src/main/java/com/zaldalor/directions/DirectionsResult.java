/*
 * Gson model for a directions response that exposes its route list, which stays an empty list when
 * the JSON has no routes key.
 */
package com.zaldalor.directions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DirectionsResult {

	@SerializedName("routes")
	@Expose
	private List<Route> routes = new ArrayList<Route>();

	/**
	 * @return A list of routes
	 */
	public List<Route> getRoutes() {
		return routes;
	}

}
