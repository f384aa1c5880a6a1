package edu.jhu.cs.oose.group14.backend.users;

import edu.jhu.cs.oose.group14.backend.Game;
import edu.jhu.cs.oose.group14.backend.KickRequest;
import edu.jhu.cs.oose.group14.backend.KillListener;

/**
 * This class represents a user (of a particular account) playing a particular
 * game. Additionally, it maintains a listener on the victim's role so that it
 * can report to the game during a kill event that another player has reported
 * them dead.
 * 
 *
 */
public class Player extends GameRole {
	
	private KillListener listener;
	
	/**
	 * Package-private: players are made through Account.makePlayer, which records the role on the
	 * account.
	 */
	Player(Account account, Game game) {
		super(account, game);
	}

	/** For Hibernate. */
	private Player() {
	}
	
	public void reportKill(Player victim) {
	    game.reportKill(this, victim);
	}
	
	public boolean attachKillListener(KillListener kl) {
	    // Only one kill can be pending at a time. A second listener is refused until the first is
	    // confirmed or disputed.
	    if (listener != null) {
	        return false;
	    } else {
	        listener = kl;
	        return true;
	    }
	}
	
	public void acceptKill() {
	    // Requires a pending listener. It is cleared afterwards so a new kill can be reported
	    // against this player.
	    listener.confirm();
	    listener = null;
	}
	
	public void disputeKill(String message) {
	    listener.dispute(message);
	    listener = null;
	}
	
	public boolean requestToKick(Player player, String message){
    	// Refuses to kick a player of the same account. The check compares account references, not
    	// equals.
    	if(player.getAccount() != getAccount()) {
            game.requestKick(new KickRequest(player, this, message));
            return true;
        }
        return false;
	}
	
	public KillListener getListener() {
	    return listener;
	}
	
	public boolean leaveGame() {
	    // The game must accept the removal first. Only then is the role dropped from the account
	    // and the game link cleared.
	    if (game != null && game.removePlayer(this)) {
	        account.removeGameRole(this);
	        game = null;
	        return true;
	    } else {
	        return false;
	    }
	}

	@Override
	public String toString() {
		return "Player{" + account + "}";
	}

}
