/*
 * Runs TextClient.main with standard input replaced by a scripted Typist and standard output
 * captured, then checks the printed text and game 0's state. Typist builds each round of answers
 * only once the previous round is used up. It reads game 0's live players and kill graph at that
 * moment, so it names a valid killer and target however the graph was shuffled.
 */
package edu.jhu.cs.oose.group14.textclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.jhu.cs.oose.group14.backend.Game;
import edu.jhu.cs.oose.group14.backend.Server;
import edu.jhu.cs.oose.group14.backend.users.Player;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

public class TextClientTest {

	/**
	 * Types what a user would, one round of prompts at a time, looking at game 0 when the round
	 * starts (the kill graph is shuffled): a bad name, a kill of the wrong target, a disputed kill,
	 * then confirmed kills.
	 */
	private static class Typist extends InputStream {
		private byte[] round = new byte[0];
		private int position;
		private int rounds;
		private Game game;

		/**
		 * Round 0 names an unknown user; round 1 gives the killer's name twice; round 2 gives
		 * killer then real target and answers n; later rounds answer y. Every login uses the
		 * password password.
		 */
		private String nextRound() {
			if (rounds == 0) {
				// Game 0 is fetched on the first round and kept, so the test can inspect it
				// afterwards.
				game = Server.getInstance().getGame(0);
			}
			Player killer = game.getLivePlayers().iterator().next();
			String name = killer.getAccount().getUsername();
			String target = game.getCurrentGraph().getTarget(killer).getAccount().getUsername();
			switch (rounds++) {
			case 0:
				return "Nobody\npassword\n";
			case 1:
				return name + "\npassword\n" + name + "\npassword\n";
			case 2:
				return name + "\npassword\n" + target + "\npassword\nn\n";
			default:
				return name + "\npassword\n" + target + "\npassword\ny\n";
			}
		}

		@Override
		public int read(byte[] b, int off, int len) {
			if (position == round.length) {
				// Rounds 0 through 20 are served, then end of stream, so the client stops even if
				// the game has not ended.
				if (rounds > 20) {
					return -1;
				}
				round = nextRound().getBytes();
				position = 0;
			}
			int n = Math.min(len, round.length - position);
			System.arraycopy(round, position, b, off, n);
			position += n;
			return n;
		}

		@Override
		public int read() {
			byte[] b = new byte[1];
			// Single-byte reads go through the array read; these ASCII answers are never negative,
			// so they are not confused with -1.
			return read(b, 0, 1) < 0 ? -1 : b[0];
		}
	}

	@Test
	public void playsGameZeroToItsEnd() throws Exception {
		Typist typist = new Typist();
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setIn(typist);
		System.setOut(new PrintStream(buffer, true));
		try {
			TextClient.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		String printed = buffer.toString();
		assertTrue(printed.contains("Bad username or password!"));
		assertTrue(printed.contains("That's not a valid kill!"));
		// Round 2's single disputed kill leaves exactly one arbitration request.
		assertEquals(1, typist.game.getArbitrationRequests().size());
		String winner = typist.game.getLivePlayers().iterator().next().getAccount().getUsername();
		assertTrue(printed.contains("Finished Game 0"));
		// The winner printed must be the one live player left.
		assertTrue(printed.contains("The winner was: Account{Username: " + winner + ","));
	}
}
