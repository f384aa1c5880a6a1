/*
 * Checks the database layer on the in-memory database. HibernateTest must store one more testuser
 * each run. Accounts, a friendship and a game written through TerminatorDatabase must come back
 * through ServerProxy after the session factory is closed. The objects read back are then changed
 * and written again, and a plain read must find the new player.
 */
package edu.jhu.cs.oose.group14.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import edu.jhu.cs.oose.group14.backend.Game;
import edu.jhu.cs.oose.group14.backend.ServerProxy;
import edu.jhu.cs.oose.group14.backend.users.Account;
import edu.jhu.cs.oose.group14.backend.users.Player;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Runs on the in-memory database of the test hibernate.cfg.xml. */
public class DatabaseTest {

	/**
	 * Counts testuser lines printed by HibernateTest by capturing standard output, restoring it in
	 * finally even if main throws.
	 */
	private static int printedTestusers() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			HibernateTest.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// Split with limit -1 keeps trailing empty pieces, so n matches give n+1 pieces; e.g. two
		// matches give 3, minus 1 is 2.
		return buffer.toString().split("Username: testuser,", -1).length - 1;
	}

	@Test
	public void hibernateTestAddsAnAccountEachRun() {
		int first = printedTestusers();
		assertTrue(first >= 1);
		// The second run must print exactly one more testuser than the first.
		assertEquals(first + 1, printedTestusers());
	}

	@Test
	public void serverProxyReadsBackAccountsFriendsAndGames() {
		Account anna = new Account("Anna", "secret", "anna@mail.example");
		Account bob = new Account("bob", "secret", "bob@mail.example");
		anna.makeFriendRequest(bob);
		bob.respondToFriendRequest(anna, true);
		Game game = new Game("Stored game");
		game.addPlayer(bob);
		game.addAdmin(anna);
		// The web front end stores the accounts before their new game.
		TerminatorDatabase<Account> accounts = new TerminatorDatabase<Account>(Account.class);
		accounts.writeObject(anna);
		accounts.writeObject(bob);
		new TerminatorDatabase<Game>(Game.class).writeObject(game);

		// The factory used for the writes is closed before ServerProxy reads, so the checks below
		// compare read-back objects with the originals.
		DatabaseFactory.getSessionFactory().close();
		new DatabaseFactory();
		ServerProxy server = ServerProxy.getInstance();

		// Differently cased names still find the stored accounts.
		Account storedAnna = server.getAccount("anna");
		Account storedBob = server.getAccount("Bob");
		assertEquals(anna.getPassHash(), storedAnna.getPassHash());
		assertEquals(Arrays.asList(storedBob), storedAnna.getFriends());
		assertEquals(Arrays.asList(storedAnna), storedBob.getFriends());
		// Reaches the stored game through bob's playing games and the server's id for it.
		Game storedGame = server.getGame(server.getUniqueID(storedBob.getPlayingGames().iterator().next()));
		assertEquals("Stored game", storedGame.getName());
		assertEquals(Collections.singleton(storedBob.getPlayer(storedGame)), storedGame.getPlayers());
		assertNotNull(storedAnna.getAdmin(storedGame));
		assertEquals(storedGame.getAdmins(), Collections.singleton(storedAnna.getAdmin(storedGame)));

		// What was read back can be changed and stored again.
		Account carl = new Account("carl", "secret", "");
		// carl is stored before the game that now refers to him, in the same order as the first
		// writes.
		assertTrue(storedGame.addPlayer(carl));
		accounts.writeObject(carl);
		new TerminatorDatabase<Game>(Game.class).writeObject(storedGame);
		accounts.writeObject(storedAnna);
		List<String> players = new ArrayList<String>();
		for (Game read : new TerminatorDatabase<Game>(Game.class).readObjects())
			if (read.getName().equals("Stored game"))
				for (Player p : read.getPlayers())
					players.add(p.getAccount().getUsername());
		// The failure message lists the names found, so a missing carl shows what was read
		// instead.
		assertTrue(players.toString(), players.contains("carl"));
	}
}
