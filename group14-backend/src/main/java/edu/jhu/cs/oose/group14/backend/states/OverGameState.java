/*
 * Final state of a game, reached once play has ended. Joins, removals, kills and restarts are
 * refused or ignored, and no method here moves the game to another state. The only value computed
 * is the winner, read from the game's current kill graph.
 */
package edu.jhu.cs.oose.group14.backend.states;

import edu.jhu.cs.oose.group14.backend.EmptyPlayerListException;
import edu.jhu.cs.oose.group14.backend.Game;
import edu.jhu.cs.oose.group14.backend.users.Account;
import edu.jhu.cs.oose.group14.backend.users.Player;

import java.util.List;

/**
 *
 * A state for when the game ends
 */
public class OverGameState implements GameState {

	public static final String OVER_NAME = "Over";
	
	private Game game;

	public OverGameState(Game game) {
		this.game = game;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void startGame() throws EmptyPlayerListException {
		return;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean endGame() {
		// Reports true because the game is already over, so a caller asking to end it sees success
		// although nothing changes.
		return true;
	}

	/**
	 * Returns an account belonging to the single living player and null
	 * otherwise.
	 */
	@Override
	public Account getWinner() {
		// The winner is found only when exactly one player remains in the current graph. With zero
		// players, or two or more, the result is null.
		List<Player> living = game.getCurrentGraph().getPlayers();
		if (living.size() != 1) {
			return null;
		}
		return living.get(0).getAccount();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean addPlayer(Player player) {
		// Every change to the roster is refused once the game has ended.
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean addPlayer(Account acc) {
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean removePlayer(Player player) {
		return false;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void reportKill(Player killer, Player victim) {
		return;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void confirmKill(Player killer, Player victim) {
		return;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getStateName() {
		return OVER_NAME;
	}
}
