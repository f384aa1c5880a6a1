/*
 * Exercises Game through its players, admins and listeners: setup refusals, starting, confirmed
 * and disputed kills, kicks, stopping with rollback, and admins leaving. Each test begins from
 * setUp's game of three player accounts and one admin account. The start helper begins play and
 * returns ann's target from the shuffled kill graph. Tests therefore refer to the other players
 * only by their relation to ann, never by a fixed account.
 */
package edu.jhu.cs.oose.group14.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import edu.jhu.cs.oose.group14.backend.states.OverGameState;
import edu.jhu.cs.oose.group14.backend.states.PlayingGameState;
import edu.jhu.cs.oose.group14.backend.states.StoppedGameState;
import edu.jhu.cs.oose.group14.backend.users.Account;
import edu.jhu.cs.oose.group14.backend.users.Admin;
import edu.jhu.cs.oose.group14.backend.users.Player;

import java.util.Collections;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

public class GameTest {

	private Game game;
	/**
	 * Rebuilt before every test by setUp, so no test sees another's kills, kicks or removals.
	 */
	private Account ann, bob, cat;
	private Admin admin;

	@Before
	public void setUp() {
		game = new Game("g");
		ann = new Account("ann", "pw", "");
		bob = new Account("bob", "pw", "");
		cat = new Account("cat", "pw", "");
		for (Account a : new Account[] {ann, bob, cat}) {
			// Each first join succeeds; joining the same account again is refused in the first
			// test.
			assertTrue(game.addPlayer(a));
		}
		Account boss = new Account("boss", "pw", "");
		assertTrue(game.addAdmin(boss));
		// The Admin role the game made for boss, fetched back from the account rather than built
		// here.
		admin = boss.getAdmin(game);
	}

	/** Starts the game and returns ann's target. */
	private Player start() throws EmptyPlayerListException {
		game.startGame();
		// Read after startGame, which the kill graph comes from; the target may be bob or cat, so
		// callers never assume which.
		return game.getCurrentGraph().getTarget(ann.getPlayer(game));
	}

	@Test
	public void setupRefusesEqualRolesAndRolesOfOtherGames() {
		// Re-adding an account already in the game is refused, and the counts below confirm no
		// second role was recorded on either side.
		assertFalse(game.addPlayer(ann));
		assertFalse(game.addAdmin(admin.getAccount()));
		assertEquals(3, game.getPlayers().size());
		assertEquals(1, ann.getGameRoles().size());
		Account other = new Account("other", "pw", "");
		// An admin role built for another game, h, is refused by this one.
		assertFalse(game.addAdmin(other.makeAdmin(new Game("h"))));
		// Promotion returns the same Admin the account now holds here; promoting ann again returns
		// null because ann already has one.
		Admin promoted = game.promotePlayer(ann.getPlayer(game));
		assertSame(ann.getAdmin(game), promoted);
		assertNull(game.promotePlayer(ann.getPlayer(game)));
	}

	@Test
	public void startingNeedsPlayersAndOnePlayerIsAWin() throws Exception {
		try {
			// A game with no players throws EmptyPlayerListException on start; reaching the next
			// line means it did not.
			new Game().startGame();
			throw new AssertionError("started without players");
		} catch (EmptyPlayerListException expected) {
		}
		Game solo = new Game();
		solo.addPlayer(ann);
		// With a single player the game goes straight to over, and the winner is the Account, not
		// the Player role.
		solo.startGame();
		assertTrue(solo.getState() instanceof OverGameState);
		assertSame(ann, solo.getWinner());
	}

	@Test
	public void confirmedKillsEndTheGameWithAWinner() throws Exception {
		Player victim = start();
		Player killer = ann.getPlayer(game);
		// Reporting oneself leaves no pending listener, so the report is dropped.
		killer.reportKill(killer);
		assertNull(killer.getListener());
		// A valid report hangs a listener on the victim, who must accept or dispute it.
		killer.reportKill(victim);
		assertNotNull(victim.getListener());
		victim.acceptKill();
		// After one confirmed kill two of three players live, so play continues with no winner
		// yet.
		assertFalse(game.getLivePlayers().contains(victim));
		assertTrue(game.getState() instanceof PlayingGameState);
		assertNull(game.getWinner());
		// With two alive, ann's new target is the other survivor; confirming that kill leaves ann
		// alone and ends the game.
		Player last = game.getCurrentGraph().getTarget(killer);
		killer.reportKill(last);
		last.acceptKill();
		assertTrue(game.getState() instanceof OverGameState);
		assertSame(ann, game.getWinner());
	}

	/** Attaches a listener and returns its count of finish alerts. */
	private int[] countFinishes() {
		// One-element array so the anonymous listener can raise a count the test reads after the
		// calls.
		final int[] finishes = {0};
		game.attachListener(new NoOpGameListener() {
			@Override
			public void alertFinished() {
				finishes[0]++;
			}
		});
		return finishes;
	}

	@Test
	public void theLastConfirmedKillAlertsTheFinishOnce() throws Exception {
		int[] finishes = countFinishes();
		Player killer = ann.getPlayer(game);
		// confirmKill is called directly, without a report or listener; the listener was attached
		// before start() runs inside the argument.
		game.confirmKill(killer, start());
		game.confirmKill(killer, game.getCurrentGraph().getTarget(killer));
		// Two confirmed kills among three players end the game, and the finish must be alerted
		// exactly once.
		assertEquals(1, finishes[0]);
	}

	@Test
	public void removingTheSecondToLastPlayerAlertsTheFinish() throws Exception {
		int[] finishes = countFinishes();
		start();
		// Removing two of three players leaves one, which also ends the game with a single finish
		// alert.
		assertTrue(game.removePlayer(bob.getPlayer(game)));
		assertTrue(game.removePlayer(cat.getPlayer(game)));
		assertTrue(game.getState() instanceof OverGameState);
		assertEquals(1, finishes[0]);
	}

	@Test
	public void onlyAnAdminOfTheGameResolvesADispute() throws Exception {
		Player victim = start();
		Player killer = ann.getPlayer(game);
		killer.reportKill(victim);
		victim.disputeKill("no");
		// The same kill reported and disputed twice yields one arbitration request, so identical
		// requests are kept once.
		killer.reportKill(victim);
		victim.disputeKill("no");
		assertEquals(1, game.getArbitrationRequests().size());
		ArbitrationRequest request = game.getArbitrationRequests().get(0);
		Account stranger = new Account("stranger", "pw", "");
		Game elsewhere = new Game();
		elsewhere.addAdmin(stranger);
		// An admin of a different game is ignored and the request stays pending.
		game.resolveDispute(stranger.getAdmin(elsewhere), request, true);
		assertEquals(1, game.getArbitrationRequests().size());
		// The game's own admin upholds the kill, which clears the request and removes the victim.
		admin.arbitrate(request, true);
		assertTrue(game.getArbitrationRequests().isEmpty());
		assertFalse(game.getLivePlayers().contains(victim));
	}

	@Test
	public void aKickGrantedByAnAdminRemovesThePlayer() throws Exception {
		Player target = start();
		Player requester = ann.getPlayer(game);
		// A player cannot ask to kick themselves.
		assertFalse(requester.requestToKick(requester, "me"));
		requester.requestToKick(target, "cheats");
		// The second identical request is not stored again, which rests on KickRequest's value
		// equality.
		requester.requestToKick(target, "cheats");
		assertEquals(1, game.getKickRequests().size());
		// Granting removes the target from the live list and the player list, and the account no
		// longer holds a player role here.
		admin.kickPlayer(game.getKickRequests().get(0), true);
		assertTrue(game.getKickRequests().isEmpty());
		assertFalse(game.getLivePlayers().contains(target));
		assertFalse(game.getPlayers().contains(target));
		assertNull(target.getAccount().getPlayer(game));
	}

	@Test
	public void aStoppedGameIgnoresKillsAndRollsBackToASave() throws Exception {
		Player victim = start();
		Player killer = ann.getPlayer(game);
		killer.reportKill(victim);
		victim.acceptKill();
		// Takes the first save point the game holds after one confirmed kill.
		Date save = game.getRollBackDates().iterator().next();
		admin.stopGame();
		assertTrue(game.getState() instanceof StoppedGameState);
		Player next = game.getCurrentGraph().getTarget(killer);
		// While stopped, a report hangs no listener on the target, so the kill is ignored.
		killer.reportKill(next);
		assertNull(next.getListener());
		// Rolling back to the save restores all three players, the victim as ann's target again,
		// and play; a second call, once playing, returns false.
		assertTrue(game.rollBack(save));
		assertEquals(3, game.getLivePlayers().size());
		assertSame(victim, game.getCurrentGraph().getTarget(killer));
		assertTrue(game.getState() instanceof PlayingGameState);
		assertFalse(game.rollBack(save));
	}

	@Test
	public void anAdminLeavesUnlessItIsTheLast() {
		Admin second = ann.makeAdmin(game);
		// makeAdmin builds the role for ann, and the game accepts it because ann held no admin
		// role here yet.
		assertTrue(game.addAdmin(second));
		// Leaving drops only the admin role; ann's player role remains.
		assertTrue(second.leaveGame());
		assertNull(ann.getAdmin(game));
		assertEquals(Collections.singleton(ann.getPlayer(game)), ann.getGameRoles());
		// The last remaining admin cannot leave and stays the game's only admin.
		assertFalse(admin.leaveGame());
		assertEquals(Collections.singleton(admin), game.getAdmins());
	}
}
