package edu.jhu.cs.oose.group14.backend;

import edu.jhu.cs.oose.group14.backend.users.Account;
import edu.jhu.cs.oose.group14.database.TerminatorDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance of the server keeps track of accounts and 
 * creates new games.  It can also remove accounts.
 * 
 * Since there is only one server running, this class is a singleton.
 * To obtain the server, use the public static getInstance(); method.
 * 
 *
 */
public class Server {

	/** Map of unique usernames to accounts.  Not case-sensitive. */
	protected Map<String, Account> users;
	/** The current active games. */
	protected Map<Integer, Game> activeGames;
	/** All previous games. */
	private List<Game> previousGames;
	/** The next id to assign to a game. */
	protected int nextUniqueGameID;
	
	/** The instance of the server. */
	private static Server server;
	
	/**
	 * Creates a server and initializes the fields.
	 */
	protected Server() {
		// Protected so callers go through getInstance for the single server.
		this.users = new HashMap<String, Account>();
		this.activeGames = new HashMap<Integer, Game>();
		this.previousGames = new ArrayList<Game>();
		this.nextUniqueGameID = 0;
	}
	
	/**
	 * Creates a server from the given accounts, active games and previous games.
	 */
	protected Server(List<Account> accounts, List<Game> games, List<Game> prev) {
		// Games get ids 0, 1, 2… in list order, and new ids continue after the last one.
		int id = 0;
		this.activeGames = new HashMap<Integer, Game>();
		for (Game g : games) {
			this.activeGames.put(id,g);
			id++;
		}
		this.nextUniqueGameID = id;
		this.previousGames = prev;
		this.users = new HashMap<String, Account>();
		for (Account a : accounts){
			// Keys are trimmed and lowercased, so " Bob" and "bob" collide and the later account
			// replaces the earlier.
			this.users.put(a.getUsername().trim().toLowerCase(),a);
		}
	}
	
	/**
	 * Obtains the Server instance, or creates a new one if it has not been created  yet.
	 * @return - The server.
	 */
	public static Server getInstance() {
		// Only accounts are restored; active and previous games always start empty.
		if (server == null) {
			TerminatorDatabase<Account> database = new TerminatorDatabase<Account>(Account.class);
			List<Account> oldAccounts = database.readObjects();
			List<Game> oldCurGames = new ArrayList<Game>();
			List<Game> oldPrevGames = new ArrayList<Game>();
			server = new Server(oldAccounts,oldCurGames,oldPrevGames);
		}
		return server;
	}
	
	/**
	 * 
	 * @return - An unmodifiable list of currently registered accounts.
	 */
	public List<Account> getAccounts() {
		return Collections.unmodifiableList(new ArrayList<Account>(users.values()));
	}
	
	/**
	 * 
	 * @return - An unmodifiable list of currently registered accounts' usernames.
	 */
	public List<String> getUsernames() {
		return Collections.unmodifiableList(new ArrayList<String>(users.keySet()));
	}
	
	/**
	 * Returns the account associated with the given username (case-insensitive).
	 * @param username - The username to retrieve the account of.
	 * @return - The account for which this username is associated with, or null.
	 */
	public Account getAccount(String username) {
		// The same normalization as registration; a null username throws NullPointerException.
		return this.users.get(username.trim().toLowerCase());
	}
		
	/**
	 * 
	 * @return - An unmodifiable collection of the current games on this server.
	 */
	public Collection<Game> getActiveGames(){
		return Collections.unmodifiableCollection(this.activeGames.values());
	}
	
	/**
	 * Returns all games that have finished since
	 * the Server was initialized 
	 */
	public List<Game> getPreviousGames(){
		return Collections.unmodifiableList(this.previousGames);
	}
	
	/**
	 * Registers a given account with this server.
	 * @param account - This account will be added to the resgistered list
	 * if one does not currently exist under this account's username (case insensitive).  
	 * @return - Whether or not the account was added.
	 */
	public boolean addAccount(Account account) {
		if (!this.users.containsKey(account.getUsername().trim().toLowerCase())) {
			this.users.put(account.getUsername().trim().toLowerCase(), account);
			return true;
		}
		return false;
	}

	/**
	 * Removes a given account, if present, from the server.
	 * @param account - This account will be removed from the resgistered list
	 * if one exists under this account's username (case insensitive).  
	 * @return - Whether or not the account was removed.
	 */
	public boolean removeAccount(Account account) {
		// Removes whatever account is stored under the normalized name, even if it is a different
		// object.
		if (this.users.containsKey(account.getUsername().trim().toLowerCase())) {
			this.users.remove(account.getUsername().trim().toLowerCase());
			return true;
		}
		return false;
	}
	
	/**
	 * Creates a new game with a given name and associates the game with as yet unused id.
	 * @param name - The name of the new game.
	 * @return - The game instance.
	 */
	public Game newGame(String name) {
		Game g = new Game(name);
		// Moves the game to the previous list on its first finish alert; the flag makes repeated
		// alerts do nothing.
		g.attachListener(new NoOpGameListener() {
			private boolean alerted = false;
			@Override
			public void alertFinished() {
				if (!alerted){
					Server.this.finishGame(g);
					alerted = true;
				}
			}
		});
		this.activeGames.put(this.nextUniqueGameID, g);
		// Ids are never reused, even after a game finishes.
		this.nextUniqueGameID++;
		return g;
	}
	
	/**
	 * Retrieves a game, if there is one, given a unique key returned from newGame(String).
	 * @param id
	 * @return - The game at the given id, or null.
	 * @see Server#newGame(String)
	 */
	public Game getGame(int id) {
		return this.activeGames.get(id);
	}
	
	/**
	 * Determines which game this object is, or returns -1 if the game could not be found
	 * under the submitted id key.
	 * @param game - The game whose idea we're looking for.
	 * @return - The id of this game, or -1.
	 */
	public int getUniqueID(Game game) {
		// Scans every id issued so far; a finished game returns -1.
		for (int i = 0; i < this.nextUniqueGameID; i++) {
			if (this.activeGames.get(i) != null && this.activeGames.get(i).equals(game)) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Removes this game from the list of current games.
	 * @param g - The game to move to the previous games list.
	 * @return - Whether or not this move was successful.
	 */
	private boolean finishGame(Game g) {
		if (!this.activeGames.values().contains(g)) {
			return false;
		}
		// Removing through values() deletes the map entry, so getGame for that id then returns
		// null.
		this.activeGames.values().remove(g);
		this.previousGames.add(g);
		return true;
	}
}
