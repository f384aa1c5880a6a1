/*
 * Declares a named group whose members are added, removed and read as a set.
 */
package edu.jhu.cs.oose.fall2011.facemap.domain;

import java.util.Set;

public interface FriendGroup {
	public String getGroupName();
	public void addFriendToGroup(Person person);
	public void removeFriendFromGroup(Person person);
	
	public Set<Person> getFriendsInGroup();
}
