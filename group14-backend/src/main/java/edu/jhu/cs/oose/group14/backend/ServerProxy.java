package edu.jhu.cs.oose.group14.backend;

import edu.jhu.cs.oose.group14.backend.users.Account;
import edu.jhu.cs.oose.group14.database.TerminatorDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class ServerProxy extends Server {
  private static ServerProxy server;

  /**
   * The Server is the backend for the application that keeps track of all Accounts and Games. The
   * Server is initialized to keep maps for these objects, and an ID number--this ID number's
   * purpose is to ensure all Games have unique IDs.
   */
  protected ServerProxy() {
    this.users = new HashMap<>();
    this.activeGames = new HashMap<>();
    this.nextUniqueGameID = 0;
    // Overwrites the empty maps and the zero counter set above with what the database holds, so
    // the first instance starts with stored data.
    this.databaseRead();
  }


  /**
   * Loads all stored Games and Accounts from the database, replacing the in-memory maps.
   */
  private void databaseRead() {
    TerminatorDatabase<Game> gameDB = new TerminatorDatabase<>(Game.class);

    // One session for both, so an account's roles point at the very games listed here.
    List<Account> accounts = new ArrayList<>();
    List<Game> games = gameDB.readObjects(Account.class, accounts);
    // Game IDs follow the order readObjects returns, not any stored value: three stored games get
    // IDs 0, 1 and 2.
    int id = 0;

    this.activeGames = new HashMap<>();
    for (Game g : games) {
      this.activeGames.put(id, g);
      id++;
    }
    // The next new game takes the first unused ID, 3 in that example, so it cannot collide with a
    // loaded game.
    this.nextUniqueGameID = id;

    this.users = new HashMap<>();
    for (Account a : accounts) {
      // Accounts are keyed by trimmed, lower-case username, as Server looks them up; if two share
      // one, the later in the list replaces the earlier.
      this.users.put(a.getUsername().trim().toLowerCase(), a);
    }
  }

  public static ServerProxy getInstance() {
    // Lazy creation: the first call builds the instance and reads the database, and later calls
    // reuse it.
    if (server == null) {
      server = new ServerProxy();
    }
    return server;
  }



  /**
   * Lists the accounts the Server keeps track of.
   * 
   * @return a list of Accounts
   */
  @Override
  public List<Account> getAccounts() {
    return super.getAccounts();
  }

  /**
   * Lists the usernames of all accounts in the system.
   *
   * @return a list of usernames of all accounts in the system
   */
  @Override
  public List<String> getUsernames() {
    return super.getUsernames();
  }
  
  /**
   * Finds the account with a certain username
   * 
   * @param username
   *            the username
   * @return the account associated with the username
   */
  @Override
  public Account getAccount(String username) {
    return super.getAccount(username);
  }

  /**
   * Lists the games the Server keeps track of.
   * 
   * @return a list of Games
   */
  public Collection<Game> getGames() {
    return super.getActiveGames();
  }
  
  /**
   * Adds an account to server's list of accounts
   * 
   * @param account
   *            account to be added
   * @return whether adding the account was a success
   */
  @Override
  public boolean addAccount(Account account) {
    return super.addAccount(account);
  }
  
  /**
   * Removes an account from the server's list of accounts
   *
   * @param account
   *            account to be removed
   * @return whether removing the account was a success
   */
  @Override
  public boolean removeAccount(Account account) {
    boolean result = super.removeAccount(account);
    // The stored copy is deleted only when the in-memory removal reports success.
    if (result) {
      TerminatorDatabase<Account> db = new TerminatorDatabase<>(Account.class);
      db.deleteObject(account);
    }
    return result;
  }

  /**
   * Creates a new game and adds it to the Server's list of games
   * 
   * @param name
   *            name of the game
   * @return the game
   */
  @Override
  public Game newGame(String name) {
    Game g = new Game(name);
    // The ID is the counter's value before the increment, so each new game gets a fresh one.
    this.activeGames.put(this.nextUniqueGameID, g);
    this.nextUniqueGameID++;
    return g;
  }

  /**
   * Finds a game by its unique ID number
   * 
   * @param id
   *            the ID number
   * @return the Game with that ID number, null if no such Game exists
   */
  @Override
  public Game getGame(int id) {
    return this.activeGames.get(id);
  }

  /**
   * Finds the ID number associated with a game
   *
   * @param game the Game whose ID you wish to know
   * @return the ID number of the Game, or -1 if game does not appear in server list of games
   */
  @Override
  public int getUniqueID(Game game) {
    // Checks IDs from 0 up to the counter and returns the first game that equals the argument.
    for (int i = 0; i < this.nextUniqueGameID; i++) {
      if (this.activeGames.get(i).equals(game)) {
        return i;
      }
    }
    return -1;
  }

}
