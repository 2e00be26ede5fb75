/*
 * Gson model for a polyline object that holds the encoded points string read from the points key.
 */
package com.zaldalor.directions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Polyline {

	@SerializedName("points")
	@Expose
	private String points;

	/**
	 * @return An encoded points string
	 */
	public String getPoints() {
		return points;
	}

}
