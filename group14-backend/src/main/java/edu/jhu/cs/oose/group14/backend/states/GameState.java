package edu.jhu.cs.oose.group14.backend.states;

import edu.jhu.cs.oose.group14.backend.EmptyPlayerListException;
import edu.jhu.cs.oose.group14.backend.users.Account;
import edu.jhu.cs.oose.group14.backend.users.Player;

/**
 * This interface defines the actions defined by the Game class which must be
 * able to be performed by any state which implements this interface.
 *
 */
public interface GameState {
	/**
	 * Tries to start the game.
	 * @throws EmptyPlayerListException Gets thrown if there are no players in the game.
	 */
	public void startGame() throws EmptyPlayerListException;

	/**
	 * Tries to end the game.
	 * @return true if the game was successfully ended
	 */
	public boolean endGame();

	/**
	 * Returns the winner if there is one and null otherwise
	 * @return
	 */
	public Account getWinner();

	/**
	 * Tries to add the player to the game.
	 * @param player
	 * @return true if the player was successfully added to the game
	 */
	public boolean addPlayer(Player player);

	/**
	 * Tries to add the player to the game.
	 * @param acc Account to add to game
	 * @return true iff the account was added
	 */
	public boolean addPlayer(Account acc);

	/**
	 * Tries to remove the player to the game.
	 * @param player
	 * @return true iff the player is removed from the game
	 */
	public boolean removePlayer(Player player);
	
	/**
	 * Reports that a kill has occurred 
	 * @param killer
	 * @param victim
	 */
	public void reportKill(Player killer, Player victim);

	/**
	 * Confirms that a kill has occured
	 * @param killer
	 * @param victim
	 */
	public void confirmKill(Player killer, Player victim);
	
	/**
	 * Returns the name of this state
	 */
	public String getStateName();
}
