/*
 * Holds a disputed kill as killer, victim and message, equal by value across all three, so equal
 * requests count once in hash-based collections.
 */
package edu.jhu.cs.oose.group14.backend;

import edu.jhu.cs.oose.group14.backend.users.Player;

import java.util.Objects;

/**
 * A disputed kill for an admin to decide. Equal requests count as one.
 */
public class ArbitrationRequest {

	private Player killer;
	private Player victim;
	private String message;

	public ArbitrationRequest(Player killer, Player victim, String message) {
		this.killer = killer;
		this.victim = victim;
		this.message = message;
	}

	public Player getKiller() {
		return killer;
	}

	public Player getVictim() {
		return victim;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ArbitrationRequest)) {
			return false;
		}
		ArbitrationRequest other = (ArbitrationRequest) obj;
		// Objects.equals lets any field be null; same players with a different message make a
		// different request.
		return Objects.equals(killer, other.killer) && Objects.equals(victim, other.victim)
				&& Objects.equals(message, other.message);
	}

	@Override
	public int hashCode() {
		// Hashes the same three fields as equals, so equal requests hash alike.
		return Objects.hash(killer, victim, message);
	}

	@Override
	public String toString() {
		return "ArbitrationRequest{" + killer + " killed " + victim + "? " + message + "}";
	}
}
