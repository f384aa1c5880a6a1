/*
 * Declares a persistence entity account with its password and linked private person.
 */
package edu.jhu.cs.oose.fall2011.facemap.domain;

import javax.persistence.Entity;

@Entity
public interface Account {
	
	public String getPassword();
	public PrivatePerson getPrivatePerson();
	
}
