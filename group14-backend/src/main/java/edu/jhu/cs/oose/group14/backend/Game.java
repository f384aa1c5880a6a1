package edu.jhu.cs.oose.group14.backend;

import edu.jhu.cs.oose.group14.backend.states.GameState;
import edu.jhu.cs.oose.group14.backend.states.OverGameState;
import edu.jhu.cs.oose.group14.backend.states.PlayingGameState;
import edu.jhu.cs.oose.group14.backend.states.SetupGameState;
import edu.jhu.cs.oose.group14.backend.states.StoppedGameState;
import edu.jhu.cs.oose.group14.backend.users.Account;
import edu.jhu.cs.oose.group14.backend.users.Admin;
import edu.jhu.cs.oose.group14.backend.users.Player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The game is the actual core of the entire backend.
 * Game create a game which can be set to different state during the playing activity.
 * 
 *
 */
public class Game {

	/** The database's key for this game. */
	private int id;
	/** Stores the name of this game. */
	private String name;
	/** The states this game can be in. */
	private GameState setupState, playingState, overState, stopState;
	/** The current state this game is in. */
	private GameState state;
	/** The players and admins. */
	private Set<Player> players;
	private Set<Admin> admins;
	/** The previous saved killgraph.  Use the date when the old state occured to reference a state. */
	private Map<Date, GameSave> oldSaves;
	/** Map to keep old saves, after a rollback*/
	private Map<Date,GameSave> discardedSaves;
	/** The current killgraph. */
	private KillGraph currentGraph;
	/** The List of undeleted kick requests. */
	private List<KickRequest> kickRequests;
	/** The List of undeleted arbitration requests. */
	private List<ArbitrationRequest> arbRequests;
	/** The GameListeners that are subscribed to this game. */
	private List<GameListener> listeners;

	/**
	 * Creates and initializes the fields.
	 * By default the game name is set to "UNDEF NAME".
	 */
	public Game() {
		// Every unnamed game gets this same name; names are not unique keys.
		this("UNDEF NAME");
	}

	/**
	 * Constructor.
	 * @param name - The name of the game.
	 */
	public Game(String name) {
		this.name = name;
		this.setupState = new SetupGameState(this);
		this.playingState = new PlayingGameState(this);
		this.overState = new OverGameState(this);
		this.stopState = new StoppedGameState(this);
		// A new game always begins in setup; the kill graph stays null until setCurrentGraph or
		// rollBack assigns one.
		this.state = this.setupState;
		this.players = new HashSet<Player>();
		this.admins = new HashSet<Admin>();
		this.oldSaves = new HashMap<Date, GameSave>();
		this.discardedSaves= new HashMap<Date, GameSave>();
		this.kickRequests = new ArrayList<KickRequest>();
		this.arbRequests = new ArrayList<ArbitrationRequest>();
		this.listeners = new ArrayList<GameListener>();
	}

	/**
	 * 
	 * @return - An unmodifiable set of players considered part of this game.
	 */
	public Set<Player> getPlayers() {
		return Collections.unmodifiableSet(this.players);
	}

	/**
	 * 
	 * @return - An unmodifiable set of players who are alive (this excludes dead players).
	 */
	public Set<Player> getLivePlayers() {
		// Requires a kill graph to be set first, since currentGraph starts null and this
		// dereferences it.
		return Collections.unmodifiableSet(new HashSet<Player>(this.currentGraph.getPlayers()));
	}

	/**
	 * 
	 * @return - An unmodifiable set of admins for this game.
	 */
	public Set<Admin> getAdmins() {
		return Collections.unmodifiableSet(this.admins);
	}

	/**
	 * Starts this game.
	 * @throws EmptyPlayerListException - If there are no players, the game can't be started.
	 * @see GameState#startGame()
	 */
	public void startGame() throws EmptyPlayerListException {
		this.state.startGame();
	}

	/**
	 * Ends this game.
	 * @return - Whether or not an end was possible.
	 * @see GameState#endGame()
	 */
	public boolean endGame() {
		return this.state.endGame();
	}

	/**
	 * 
	 * @return - The Account that won this game.
	 * @see GameState#getWinner()
	 */
	public Account getWinner() {
		return this.state.getWinner();
	}

	/**
	 * Permanently stops this game and alerts the listeners.
	 */
	public void forceStop() {
		// Jumps straight to the stop state without going through the current state, then alerts
		// listeners after the switch.
		this.state = this.stopState;
		this.alertHalt();
	}

	/**
	 * 
	 * @param player - The given player to add to this game's player list.
	 * @return - Whether or not the player was added.
	 * @see GameState#addPlayer(Player)
	 */
	public boolean addPlayer(Player player) {
		// An account listed in its own blocked users is refused before the state is consulted.
		if(player.getAccount().getBlockedUsers().contains(player.getAccount())) {
			return false;
		}
		// Short-circuit order matters: the set changes only if the state accepts, and a player
		// already in the set still returns false.
		return this.state.addPlayer(player) && this.players.add(player);
	}

	/**
	 * NOTE: Player's GameRoles must be modified exterior to this method.
	 * @param acc - The account whose player to add to this game's player list.
	 * @return - Whether or not the player was added.
	 * @see GameState#addPlayer(Account)
	 */
	public boolean addPlayer(Account acc) {
		if(acc.getBlockedUsers().contains(acc)) {
			return false;
		}
		// The state sees the account before a player role is fetched and stored.
		return this.state.addPlayer(acc) && this.players.add(acc.getPlayer(this));
	}

	/**
	 * NOTE: Player should be removed from the killgraph exterior to this method.
	 * @param p - The player to remove from this game's player list.
	 * @return - Whether or not the player was removed; the player was in the list, and the GameState allows removal.
	 * @see GameState#removePlayer(Player)
	 */
	public boolean removePlayer(Player p) {
		// Each step runs only if the previous one succeeded, so the game role is removed only for
		// a player that was actually in the set.
		return this.state.removePlayer(p) && this.players.remove(p) && p.getAccount().removeGameRole(p);
	}

	/**
	 * 
	 * @param admin - The admin role from this game
	 * @return - Whether or not this role has been added to the admin list
	 */
	public boolean addAdmin(Admin admin) {
		// Admin roles from another game are rejected; games compare by identity.
		if (admin == null || !this.equals(admin.getGame())){
			return false;
		}
		return this.admins.add(admin);
	}
	
	/**
	 * 
	 * @param acc - The account to give an admin role
	 * @return - whether or not admin added successfully
	 */
	public boolean addAdmin(Account acc) {
		if (acc == null) {
			return false;
		}
		Admin a = acc.getAdmin(this);
		if (a == null) {
			// The account has no admin role here yet, so one is created before adding.
			return this.addAdmin(acc.makeAdmin(this));
		}
		return this.addAdmin(a);
	}

	/**
	 * NOTE: Admin's GameRoles must be modified exterior to this method.
	 * @param admin - The admin role to remove from this game's admin list.
	 * @return - Whether or not the admin was removed; the admin was in the list and this game has two or more admins.
	 */
	public boolean removeAdmin(Admin admin) {
		// The last admin can never be removed, so once a game has an admin it keeps at least one.
		if(this.admins.size() > 1) {
			return this.admins.remove(admin) && admin.getAccount().removeGameRole(admin);
		}
		return false;
	}
	
	/**
	 * Promotes a player from player to admin status.
	 * @param player
	 * @return - Admin role allowing the player's account to administrate the game.
	 */
	public Admin promotePlayer(Player player) {
		if (player == null) {
			return null;
		}
		// Returns null when the account is already an admin here, because adding a duplicate to
		// the set returns false.
		return (this.addAdmin(player.getAccount())) ? player.getAccount().getAdmin(this) : null;
	}
	/** 
	 * Save the CURRENT killgraph, players list, and game state.
	 * Saved using the date and time of system when save occured.  
	 */
	public void saveCurrentGraph() {
		// Keyed by the current time in milliseconds; two saves in the same millisecond share a key
		// and the later overwrites the earlier.
		this.oldSaves.put(new Date(), new GameSave(this.currentGraph, this.players, this.state));
	}
	
	/**
	 * 
	 * @return - An unmodifiable set of the Dates for saves.
	 */
	public Set<Date> getRollBackDates(){
		return Collections.unmodifiableSet(this.oldSaves.keySet());
	}
	
	/** 
	 * Revert back to a previous KillGraph, GameState, and playerList based on when the state occured
	 * returns true if the date was found and the rollBack was successful 
	 * Sets the killgraph, playerList, and gamestate to the saved values 
	 * @param date Date of the old killgraph
	 * @return whether or not the rollBack was successful
	 */
	public boolean rollBack (Date date) {
		// The date must equal a stored key exactly, such as one from getRollBackDates.
		if (!this.oldSaves.containsKey(date)) return false;
		List<Date> toRemove = new LinkedList<Date>();
		// Saves newer than the target are moved to discardedSaves rather than deleted.
		for (Date d: this.oldSaves.keySet()) {
			if (d.after(date)) toRemove.add(d);
		}
		for (Date d: toRemove) {
			GameSave gs = this.oldSaves.remove(d);
			this.discardedSaves.put(d, gs);
		}
		// The pre-rollback state is also kept in discardedSaves, keyed by the time of the
		// rollback.
		this.discardedSaves.put(new Date(), new GameSave(this.currentGraph, this.players, this.state));
		// The target save is consumed, so the same date cannot be rolled back to twice.
		GameSave newSave = this.oldSaves.remove(date);
		// Works on copies so later play does not change the save's graph or player set.
		this.currentGraph = new KillGraph(newSave.getKillGraph());
		this.players = new HashSet<Player>(newSave.getPlayerList());
		// The restored state is the same object the save held, not a copy.
		this.state = newSave.getGameState();
		return true;
	}
	
	/**
	 * Report a kill.
	 * NOTE: The kill must be removed from the kill graph exterior to this game.
	 * @param killer
	 * @param victim
	 */
	public void reportKill(Player killer, Player victim) {
		this.state.reportKill(killer, victim);
	}
	
	/**
	 * Report a kill.
	 * NOTE: The kill must be removed from the kill graph exterior to this game.
	 * @param killer
	 * @param victim
	 */
	public void reportKill(Account killer, Account victim) {
		this.reportKill(killer.getPlayer(this), victim.getPlayer(this));
	}
	
	/**
	 * Confirm that a kill has taken place.
	 * 
	 * @param killer
	 * @param victim
	 */
	public void confirmKill(Player killer, Player victim) {
		this.state.confirmKill(killer, victim);
	}
	
	/**
	 * Add an arbitration request to the game, if it is not already present.
	 * @param request
	 */
	public void disputeKill(ArbitrationRequest request) {
		// Duplicates by equals are ignored and trigger no admin alert.
		if (!this.arbRequests.contains(request)) {
			this.arbRequests.add(request);
			this.alertAdmin();
		}
	}
	
	/**
	 * Remove an arbitration request from the game.
	 * @param admin - Requires that the given admin is in the game's list of admins,
	 * otherwise the request will not be removed.
	 * If the request specifies the kill occurred, then the kill will be registered.
	 * @param arb - The arbitration request to remove.
	 * @param decision - Whether or not the kill occured.
	 */
	public void resolveDispute(Admin admin, ArbitrationRequest arb, boolean decision) {
		// Requests from admins not in this game are silently ignored.
		if (!this.admins.contains(admin)) {
			return;
		}
		// The request is dropped whether or not the kill is confirmed.
		this.arbRequests.remove(arb);
		if (decision) {
			this.confirmKill(arb.getKiller(), arb.getVictim());
		}
	}
	
	/**
	 * 
	 * @param admin - Requires that the given admin is in the game's list of admins.
	 * @param kick - The kick request to remove from the list of requests.
	 * @param decision - Whether or not to remove the target of the request from the game.
	 */
	public void resolveKick(Admin admin, KickRequest kick, boolean decision) {
		if (!this.admins.contains(admin)) {
			return;
		}
		this.kickRequests.remove(kick);
        if(!decision){
        	return;
        }
        // The kill graph is not touched here and the removal result is ignored.
        this.removePlayer(kick.getTarget());
	}
	
	/**
	 * 
	 * @return - An unmodifiable list of the arbitration requests for this game.
	 */
	public List<ArbitrationRequest> getArbitrationRequests() {
		return Collections.unmodifiableList(this.arbRequests);
	}
	
	/**
	 * Add a kick request to the game, if it is not already present.
	 * @param request
	 */
	public void requestKick(KickRequest request) {
		if (!this.kickRequests.contains(request)) {
			this.kickRequests.add(request);
			this.alertAdmin();
		}
	}
	
	/**
	 * 
	 * @return - An unmodifiable list of the kick requests for this game.
	 */
	public List<KickRequest> getKickRequests() {
		return Collections.unmodifiableList(this.kickRequests);
	}
	
	/**
	 * Before the game is played, players should subscribe for updates on the game
	 * @param listener
	 */
	public void attachListener(GameListener listener) {
		// Null listeners are skipped; the same listener may be attached twice and is then alerted
		// twice.
		if (listener != null) {
			this.listeners.add(listener);
		}
	}
	
	/**
	 * Remove a listener from the game and return whether or not the listener was found in the GameListener list. 
	 * @param listener
	 */
	public boolean removeListener(GameListener listener) {
		return this.listeners.remove(listener);
	}
	
	/**
	 * Alert all players that the game has transitioned to the finished state.
	 */
	public void alertFinished() {
		// Listeners are called in the order they were attached; a copy, since one may remove itself.
		for (GameListener listener: new ArrayList<GameListener>(this.listeners)) {
			listener.alertFinished();
		}
	}
	
	/**
	 * Alert all players that a kill has taken place or been updated.
	 */
	public void alertKill() {
		for (GameListener listener: this.listeners) {
			listener.killUpdate();
		}
	}
	
	/**
	 * Alert all listeners that an arbitration or kick request has been added.
	 */
	public void alertAdmin() {
		for (GameListener listener: this.listeners) {
			listener.adminUpdate();
		}
	}

	/**
	 * Alert all players that the game has been permanently stopped.
	 */
	public void alertHalt() {
		for (GameListener listener: this.listeners) {
			listener.alertHalt();
		}
	}

	/**
	 * 
	 * @return - The name of this game.
	 */
	public String getName() {
		return name;
	}

	/**
	 * 
	 * @return - the setup state of this game.
	 */
	public GameState getSetupState() {
		return this.setupState;
	}

	/**
	 * 
	 * @return - The playing state of this game.
	 */
	public GameState getPlayingState() {
		return this.playingState;
	}

	/**
	 * 
	 * @return - The over state of this game.
	 */
	public GameState getOverState() {
		return this.overState;
	}

	/**
	 * 
	 * @return - The stop state of this game.
	 */
	public GameState getStopState() {
		return this.stopState;
	}
	
	/**
	 * 
	 * @return - The current state of this game.
	 */
	public GameState getState() {
		return state;
	}

	/**
	 * Set the new state.
	 * @param state
	 */
	public void setState(GameState state) {
		this.state = state;
	}

	/**
	 * 
	 * @return - The current kill graph.
	 */
	public KillGraph getCurrentGraph() {
		return currentGraph;
	}

	/**
	 * Set a new kill graph.
	 * @param currentGraph
	 */
	public void setCurrentGraph(KillGraph currentGraph) {
		this.currentGraph = currentGraph;
	}

	/**
	 * Checks if two games are equal.
	 * @see Object#equals(Object obj)
	 */
	@Override
	public boolean equals(Object obj) {
		// Identity equality, so addAdmin and Server.getUniqueID match only this exact instance.
		return super.equals(obj);
	}

	/**
	 * Converts the contents of this game to a string.  All lists are output with new lines between each item.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("Game{\n");
		sb.append("\tName: " + this.name + "\n");
		sb.append("\tPlayers:\n");
		for(Player p : this.players) {
			sb.append("\t\t" + p);
			sb.append("\n");
		}
		sb.append("\tAdmins:\n");
		for(Admin a : this.admins) {
			sb.append("\t\t" + a + "\n");
		}
		
		// The dates section is omitted entirely when there are no saves.
		if(!this.oldSaves.isEmpty()) {
			sb.append("\tKill/Kick Dates:\n");
			for(Date d : this.oldSaves.keySet()) {
				sb.append("\t\t" + d + "\n");
			}
		}
		sb.append("\tKillGraph: " + this.currentGraph + "\n");
		sb.append("\tNumber of Kick Requests: " + this.kickRequests.size() + "\n");
		sb.append("\tNumber of Arbitration Requests: " + this.arbRequests.size() + "\n");
		for(ArbitrationRequest ar : this.arbRequests) {
			sb.append("\t\t" + ar);
		}
		sb.append("}");
		return sb.toString();
	}
	
	
}
