package edu.jhu.cs.oose.group14.backend.users;

import edu.jhu.cs.oose.group14.backend.Game;

import java.util.Objects;

/**
 * A role an account holds in one game: the base of Player and Admin.
 * An account holds at most one role of each kind in a game, so roles are equal by value.
 */
public abstract class GameRole {

	/** The database's key for this role. */
	private int id;
	protected Account account;
	protected Game game;

	/** For Hibernate, which fills the fields itself. */
	protected GameRole() {
	}

	protected GameRole(Account account, Game game) {
		this.account = account;
		this.game = game;
	}

	public Account getAccount() {
		return account;
	}

	public Game getGame() {
		return game;
	}

	/**
	 * Equal when of the same kind, for an equal account and the same game.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		GameRole other = (GameRole) obj;
		return Objects.equals(account, other.account) && Objects.equals(game, other.game);
	}

	/**
	 * Leaves out the game, which Admin.leaveGame clears while the role sits in the account's set,
	 * and the account's id, which changes when the account is first stored.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(getClass().getName(), account == null ? null : account.getUsername());
	}
}
