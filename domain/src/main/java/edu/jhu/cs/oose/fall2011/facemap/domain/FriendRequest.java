/*
 * Declares a friend request naming its requestor's and requestee's user IDs.
 */
package edu.jhu.cs.oose.fall2011.facemap.domain;

public interface FriendRequest {
	public String getRequestorUserId();
	public String getRequesteeUserId();
}
