/*
 * A paused game. Every change and every kill is refused or ignored. startGame is the only way out,
 * and it resumes play. The existing kill graph is kept, so play resumes with the same remaining
 * players and targets.
 */
package edu.jhu.cs.oose.group14.backend.states;

import edu.jhu.cs.oose.group14.backend.EmptyPlayerListException;
import edu.jhu.cs.oose.group14.backend.Game;
import edu.jhu.cs.oose.group14.backend.KillGraph;
import edu.jhu.cs.oose.group14.backend.users.Account;
import edu.jhu.cs.oose.group14.backend.users.Player;

import java.util.ArrayList;

/**
 * A state for when the game has been stopped
 *
 */
public class StoppedGameState implements GameState {

	public static final String STOPPED_NAME = "Stopped";
	
	private Game game;

	public StoppedGameState(Game game) {
		this.game = game;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void startGame() throws EmptyPlayerListException {
		// An existing graph is reused so that kills made before the stop still count. A fresh
		// graph is built from the full player list only when none exists.
		if(game.getCurrentGraph() == null)
			game.setCurrentGraph(new KillGraph(new ArrayList<>(game.getPlayers())));
		// Unlike setup, this step does not check the live-player count before entering the playing
		// state.
		game.setState(game.getPlayingState());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean endGame() {
		// A stopped game cannot be ended here. It has to be resumed first.
		return false;
	}

	/**
	 * {@inheritDoc}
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
		return STOPPED_NAME;
	}

}
