/*
 * Runs a console kill-reporting session against the singleton server. Three games are created,
 * five hard-coded accounts are registered and added to every game, and then the first game the
 * server returns is started. Each loop pass reads a killer and a victim username and reports the
 * kill. The victim then accepts or disputes it, and the loop repeats until endGame returns true. A
 * listener attached to the game prints the result when the game finishes.
 */
package edu.jhu.cs.oose.group14.textclient;

import edu.jhu.cs.oose.group14.backend.EmptyPlayerListException;
import edu.jhu.cs.oose.group14.backend.Game;
import edu.jhu.cs.oose.group14.backend.NoOpGameListener;
import edu.jhu.cs.oose.group14.backend.Server;
import edu.jhu.cs.oose.group14.backend.users.Account;
import edu.jhu.cs.oose.group14.backend.users.Player;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Scanner;

/**
 * A text-based client which queries the user for inputs and uses
 * the server to update its state.
 * 
 */
public class TextClient {

  /**
   * All helpers share this server and reader, so they must run in the order main uses.
   */
  private static final Server SERVER = Server.getInstance();
  private static final Scanner SCAN = new Scanner(System.in);
  private static final int NUM_GAMES = 3;
  
  private static void initGames() {
    for (int i = 0; i < NUM_GAMES; i++) {
      SERVER.newGame("Game #" + i);
    }
  }
  
  private static List<Account> initAccounts() {
    Account kirk = new Account("PlayerOne", "password", "player.one@mail.example");
    Account ben = new Account("PlayerTwo", "password", "player.two@mail.example");
    Account pj = new Account("PlayerThree", "password", "");
    Account cameron = new Account("PlayerFour", "password", "");
    Account sayge = new Account("PlayerFive", "password", "");
    
    return Arrays.asList(kirk, ben, pj, cameron, sayge);
  }
  
  /**
   * Each account joins the server once and every game, so five accounts and three games make
   * fifteen addPlayer calls.
   */
  private static void addAccountsToGames(List<Account> accounts, Collection<Game> games) {
    for (Account acc : accounts) {
      SERVER.addAccount(acc);
      
      for (Game g : games) {
        g.addPlayer(acc);
      }
    }
  }
  
  private static Account logAccountIntoServer(final String title) {
    System.out.println("Enter " + title + ": ");
    String user = SCAN.next();
    System.out.println(user + ", please enter your password: ");
    // The password token is read only to consume it; the lookup uses the username alone and
    // returns null for an unknown name.
    SCAN.next();
    
    return SERVER.getAccount(user);
  }
  
  private static void gameEnded(final Game g, final int num) {
    System.out.println("Finished Game " + num);
    System.out.println(g);
    System.out.println("The winner was: " + g.getWinner());
  }
  
  public static void main(String[] args) throws EmptyPlayerListException {
    
    initGames();
    List<Account> accounts = initAccounts();
    // This is fetched after initGames so that the new games are included.
    Collection<Game> games = SERVER.getActiveGames();
    addAccountsToGames(accounts, games);
    
    // The collection's iteration order decides which game this is, so it is not necessarily the
    // one named "Game #0".
    Game g0 = games.iterator().next();
    System.out.println(g0);
    System.out.println("Beginning play of Game 0");
    g0.startGame();
    
    // Report the end of Game 0, then detach the listener.
    g0.attachListener(new NoOpGameListener() {
      @Override
      public void alertFinished() {
        gameEnded(g0, 0);
        g0.removeListener(this);
      }
    });
    
    while (!g0.endGame()) {
      System.out.println(g0);
      
      Account killer = logAccountIntoServer("killer");
      
      if (killer == null) {
        System.out.println("Bad username or password!");
        // Restarts the pass, so the game is printed again and the killer is asked for again.
        continue;
      }
      
      Account victim = logAccountIntoServer("victim");
      
      if(victim == null) {
        System.out.println("Bad username or password!");
        continue;
      }
      
      // The game is now updated to hold a kill notification.
      g0.reportKill(killer, victim);
      
      Player vPlayer = victim.getPlayer(g0);
      
      // A null listener means reportKill recorded no notification for this victim.
      if (vPlayer.getListener() != null) { // check if there is actually a kill
        System.out.println(victim.getDisplayName() + " has a kill notification: " + vPlayer.getListener());
        System.out.println(victim.getDisplayName() + ", do you accept this kill (y/n)?");
        
        // Only the first character counts, and only a lowercase 'y' accepts; 'Y' or any other
        // input disputes.
        char choice = SCAN.next().charAt(0);
        if (choice == 'y') {
          vPlayer.acceptKill();
        } else {
          vPlayer.disputeKill("No way! Didn't happen!");
        }
      } else {
        System.out.println("That's not a valid kill!");
      }
    }
    
    // Closing the scanner also closes System.in.
    SCAN.close();
  }
}
