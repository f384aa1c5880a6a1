/*
 * Holds one player's request to remove another, with its message, and defines equality and hashing
 * over target, requester and message together. An identical repeated request therefore compares
 * equal to the earlier one and lands in the same hash bucket.
 */
package edu.jhu.cs.oose.group14.backend;

import edu.jhu.cs.oose.group14.backend.users.Player;

import java.util.Objects;

/**
 * A player's request that an admin remove another player. Equal requests count as one.
 */
public class KickRequest {

	private Player target;
	private Player requester;
	private String message;

	public KickRequest(Player target, Player requester, String message) {
		this.target = target;
		this.requester = requester;
		this.message = message;
	}

	public Player getTarget() {
		return target;
	}

	public Player getRequester() {
		return requester;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof KickRequest)) {
			return false;
		}
		KickRequest other = (KickRequest) obj;
		// Objects.equals treats two null fields as equal, so requests with a missing message still
		// match each other.
		return Objects.equals(target, other.target) && Objects.equals(requester, other.requester)
				&& Objects.equals(message, other.message);
	}

	@Override
	public int hashCode() {
		// Hashes exactly the three fields equals compares, keeping equal requests at equal hash
		// codes.
		return Objects.hash(target, requester, message);
	}

	@Override
	public String toString() {
		return "KickRequest{" + requester + " asks to kick " + target + ": " + message + "}";
	}
}
