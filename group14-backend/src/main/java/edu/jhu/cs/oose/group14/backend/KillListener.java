package edu.jhu.cs.oose.group14.backend;

import edu.jhu.cs.oose.group14.backend.users.Player;

/**
 * A reported kill waiting on its victim, who confirms or disputes it.
 */
public abstract class KillListener {

	private Player killer;
	private Player victim;

	public KillListener(Player killer, Player victim) {
		this.killer = killer;
		this.victim = victim;
	}

	/** The victim agrees that the kill happened. */
	public abstract void confirm();

	/** The victim says the kill did not happen. */
	public abstract void dispute(String message);

	@Override
	public String toString() {
		return killer + " reported killing " + victim;
	}
}
