/*
 * Checks Account's friends, friend requests, blocking and salted password hashing. Each test gets
 * two fresh accounts, acts from one side and checks that the other side's lists follow.
 */
package edu.jhu.cs.oose.group14.backend.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class AccountTest {

	private final Account ann = new Account("ann", "pw", "");
	private final Account bob = new Account("bob", "pw", "");

	@Test
	public void friendsRequestAcceptAndRemoveOnBothSides() {
		// Requests to oneself are refused, as is a second request while one is pending.
		assertFalse(ann.makeFriendRequest(ann));
		assertTrue(ann.makeFriendRequest(bob));
		assertFalse(ann.makeFriendRequest(bob));
		assertEquals(Arrays.asList(ann), bob.getFriendRequests());
		assertTrue(bob.respondToFriendRequest(ann, true));
		assertTrue(bob.getFriendRequests().isEmpty());
		assertEquals(Arrays.asList(bob), ann.getFriends());
		// Existing friends cannot request again; removal clears both sides, and a second removal
		// returns false.
		assertFalse(ann.makeFriendRequest(bob));
		assertTrue(ann.removeFriend(bob));
		assertTrue(bob.getFriends().isEmpty());
		assertFalse(ann.removeFriend(bob));
	}

	@Test
	public void acceptingNeedsAPendingRequest() {
		// Answering with no pending request fails, and a request can be answered only once.
		assertFalse(bob.respondToFriendRequest(ann, true));
		assertTrue(ann.makeFriendRequest(bob));
		assertTrue(bob.respondToFriendRequest(ann, true));
		assertFalse(bob.respondToFriendRequest(ann, true));
		assertEquals(Arrays.asList(bob), ann.getFriends());
	}

	@Test
	public void blockingEndsAFriendshipAndStopsRequestsBothWays() {
		ann.makeFriendRequest(bob);
		bob.respondToFriendRequest(ann, true);
		assertFalse(ann.blockUser(ann));
		// Blocking a friend ends the friendship on both sides and refuses requests in either
		// direction until the block is removed.
		assertTrue(ann.blockUser(bob));
		assertTrue(ann.getFriends().isEmpty());
		assertTrue(bob.getFriends().isEmpty());
		assertFalse(ann.makeFriendRequest(bob));
		assertFalse(bob.makeFriendRequest(ann));
		assertTrue(ann.removeBlockedUser(bob));
		assertTrue(bob.makeFriendRequest(ann));
		assertEquals(Collections.emptyList(), ann.getBlockedUsers());
	}

	@Test
	public void thePasswordIsHashedWithTheSalt() throws Exception {
		// New accounts get different salts, so the same password gives different hashes.
		assertNotEquals(ann.getSalt(), bob.getSalt());
		assertNotEquals(ann.getPassHash(), bob.getPassHash());
		ann.setSalt("{ann}");
		assertTrue(ann.setPassword("secret"));
		assertFalse(ann.setPassword(null));
		StringBuilder hex = new StringBuilder();
		// Expected hash: SHA-256 of the password followed by the salt, in UTF-8, written as
		// lowercase hex with two digits per byte, e.g. byte 10 becomes 0a.
		for (byte b : MessageDigest.getInstance("SHA-256").digest("secret{ann}".getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b));
		}
		assertEquals(hex.toString(), ann.getPassHash());
	}
}
