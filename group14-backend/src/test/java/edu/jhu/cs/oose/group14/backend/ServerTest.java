/*
 * Checks Server's bookkeeping. Accounts are found by username with case and surrounding spaces
 * ignored. Games get sequential ids from 0, and a finished game leaves the id table for the
 * previous-games list.
 */
package edu.jhu.cs.oose.group14.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import edu.jhu.cs.oose.group14.backend.users.Account;

import java.util.Arrays;

import org.junit.Test;

public class ServerTest {

	@Test
	public void accountNamesIgnoreCaseAndSpaces() {
		Server server = new Server();
		Account bob = new Account("Bob", "pw", "");
		assertTrue(server.addAccount(bob));
		assertFalse(server.addAccount(new Account(" bob", "pw", "")));
		assertSame(bob, server.getAccount("BOB "));
		// Removal matches by name too, so a separate Account object called bOb removes bob.
		assertTrue(server.removeAccount(new Account("bOb", "pw", "")));
		assertNull(server.getAccount("bob"));
	}

	@Test
	public void gameIdsAreUniqueAndAFinishedGameMovesToThePreviousOnes() throws Exception {
		Server server = new Server();
		Game first = server.newGame("first");
		Game second = server.newGame("second");
		assertEquals(0, server.getUniqueID(first));
		assertSame(second, server.getGame(1));
		Account ann = new Account("ann", "pw", "");
		Account bob = new Account("bob", "pw", "");
		first.addPlayer(ann);
		first.addPlayer(bob);
		first.startGame();
		ann.getPlayer(first).reportKill(bob.getPlayer(first));
		bob.getPlayer(first).acceptKill();
		// Once the only kill is confirmed the game is over and its id lookup gives -1, yet the
		// next game still takes id 2, so ids are not reused.
		assertEquals(-1, server.getUniqueID(first));
		assertEquals(Arrays.asList(first), server.getPreviousGames());
		assertSame(server.newGame("third"), server.getGame(2));
	}
}
