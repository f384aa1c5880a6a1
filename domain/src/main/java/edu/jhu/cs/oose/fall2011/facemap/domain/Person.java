/*
 * Declares the name, email, phone number and location a person exposes.
 */
package edu.jhu.cs.oose.fall2011.facemap.domain;

public interface Person {
	public String getName();
	public String getEmail();
	public String getPhoneNumber();
	public Location getLocation();
}
