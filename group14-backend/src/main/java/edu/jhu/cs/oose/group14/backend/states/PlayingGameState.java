package edu.jhu.cs.oose.group14.backend.states;

import edu.jhu.cs.oose.group14.backend.ArbitrationRequest;
import edu.jhu.cs.oose.group14.backend.EmptyPlayerListException;
import edu.jhu.cs.oose.group14.backend.Game;
import edu.jhu.cs.oose.group14.backend.KillListener;
import edu.jhu.cs.oose.group14.backend.users.Account;
import edu.jhu.cs.oose.group14.backend.users.Player;

import java.util.Collection;

/**
 * A state for when the game is playing but not yet ended
 *
 */
public class PlayingGameState implements GameState {

	public static final String PLAYING_NAME = "Playing";
	
	private Game game;

	public PlayingGameState(Game game) {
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
		// The game ends once at most one live player remains. Otherwise it keeps playing and false
		// is returned.
		if (!(game.getLivePlayers().size() > 1)) {
			game.setState(game.getOverState());
			game.alertFinished();
			return true;
		}
		return false;
	}
	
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
		if(game.getLivePlayers().contains(player)) {
			game.saveCurrentGraph();
			// No killer is passed here, unlike confirmKill, which passes one.
			game.getCurrentGraph().removePlayer(null, player);
			// With exactly one player left, the game moves to over and alerts its listeners.
			if(game.getLivePlayers().size() == 1) {
				game.setState(game.getOverState());
				game.alertFinished();
			}
			return true;
		}
		return false;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void reportKill(Player killer, Player victim) {
		// Null players, players no longer alive, or a victim who isn't the killer's current target
		// are ignored without any signal.
		if (killer == null || victim == null) {
			return;
		}
		Collection<Player> living = game.getLivePlayers();
		if (!(living.contains(killer) && living.contains(victim)) || 
				!game.getCurrentGraph().getTarget(killer).equals(victim)) {
			return;
		}
		// Nothing leaves the graph yet. The victim must confirm or dispute through this listener.
		// If a listener is already pending, attachKillListener returns false and this report is
		// dropped.
		victim.attachKillListener(new KillListener(killer, victim) {
			@Override
			public void confirm() {
				game.confirmKill(killer, victim);
			}

			@Override
			public void dispute(String message) {
				game.disputeKill(new ArbitrationRequest(killer, victim, message));
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void confirmKill(Player killer, Player victim) {
		// This runs after the victim confirms. The graph is saved before it changes, then endGame
		// decides whether the game is over and alerts the listeners once if so.
		game.saveCurrentGraph();
		game.getCurrentGraph().removePlayer(killer, victim);
		game.alertKill();
		endGame();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getStateName() {
		return PLAYING_NAME;
	}
}
