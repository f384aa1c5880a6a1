/*
 * Wraps a Person with their friends, blocked friends, friend groups, and friend requests both sent
 * and awaiting response.
 */
package edu.jhu.cs.oose.fall2011.facemap.domain;

import java.util.Set;

public interface PrivatePerson {
	public Person getSelf();
	public Set<Person> getFriends();
	public Set<Person> getBlockedFriends();
	public Set<FriendGroup> getFriendGroups();
	public Set<FriendRequest> getRequestsISent();
	public Set<FriendRequest> getRequestsAwaitingMyResponse();
}
