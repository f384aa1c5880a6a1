/*
 * Handles a game that is still being set up. Joining works through Account.makePlayer, which
 * records the new role. startGame builds the kill graph from a copy of the game's players. It then
 * moves the game to playing, or straight to over when at most one player is live. Kills and
 * endGame have no effect in this state.
 */
package edu.jhu.cs.oose.group14.backend.states;

import edu.jhu.cs.oose.group14.backend.EmptyPlayerListException;
import edu.jhu.cs.oose.group14.backend.Game;
import edu.jhu.cs.oose.group14.backend.KillGraph;
import edu.jhu.cs.oose.group14.backend.users.Account;
import edu.jhu.cs.oose.group14.backend.users.Player;

import java.util.ArrayList;

/**
 * A state for when a game is being setup
 *
 */
public class SetupGameState implements GameState {

	public static final String SETUP_NAME = "Setup";
	
	private Game game;

	public SetupGameState(Game game) {
		this.game = game;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void startGame() throws EmptyPlayerListException {
		// The graph is set before the state changes, so the over state can read its winner from a
		// graph even when the game ends at once.
		game.setCurrentGraph(new KillGraph(new ArrayList<>(game.getPlayers())));
		// For example, one joined player gives a live count of 1, so the game goes directly to
		// over. Two or more players go to playing.
		if (game.getLivePlayers().size() <= 1) {
			game.setState(game.getOverState());
		} else {
			game.setState(game.getPlayingState());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean endGame() {
		return false;
	}

	/**
	 * For the setup state, returns null
	 */
	@Override
	public Account getWinner() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean addPlayer(Player player) {
		// Adds nothing itself. It only reports whether a non-null player already belongs to this
		// game, as judged by equals.
		return player != null && game.equals(player.getGame());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean addPlayer(Account acc) {
		if (acc == null) {
			return false;
		} else {
			// Success means makePlayer built a Player for this game and the account's role set
			// accepted it. A null result means the role was rejected.
			return acc.makePlayer(game) != null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean removePlayer(Player player) {
		//This can't actually be done so we just ignore it
		return true;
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
		return SETUP_NAME;
	}

}
