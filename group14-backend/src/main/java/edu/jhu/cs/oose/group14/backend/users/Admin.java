package edu.jhu.cs.oose.group14.backend.users;

import edu.jhu.cs.oose.group14.backend.ArbitrationRequest;
import edu.jhu.cs.oose.group14.backend.Game;
import edu.jhu.cs.oose.group14.backend.KickRequest;

/**
 * This class represents an administrative role for a specific game. There may be multiple admins per game. 
 * Under most circumstances, they can only interact with methods of Game-s implemented by the Admin class in question.
 * 
 *
 */
public class Admin extends GameRole {
	
	/**
	 * Package-private: admins are made through Account.makeAdmin, which records the role on the
	 * account.
	 */
	Admin(Account account, Game game) {
		super(account, game);
	}

	/** For Hibernate. */
	private Admin() {
	}

	public boolean arbitrate(ArbitrationRequest arb, boolean decision){
		game.resolveDispute(this, arb, decision);
    	return false;
	}

	public boolean kickPlayer(KickRequest kick, boolean decision){
		game.resolveKick(this, kick, decision);
		return false;
	}

	public boolean promotePlayer(Player p){
    	return game.promotePlayer(p) != null;
	}
	
	public void stopGame() {
	    game.forceStop();
	}
	
	public boolean leaveGame() {
	    // The game must accept the removal first. If it refuses, the admin keeps both its game and
	    // its account link.
	    if (getGame().removeAdmin(this)) {
	        game = null;
	        account.removeGameRole(this);
	        return true;
	    } else {
	        return false;
	    }
	}

	@Override
	public String toString() {
		return "Admin{" + account + "}";
	}

}
