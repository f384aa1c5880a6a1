/*
 * Declares a position given as latitude and longitude doubles.
 */
package edu.jhu.cs.oose.fall2011.facemap.domain;

public interface Location {
	public double getLatitude();
	public double getLongitude();
}
