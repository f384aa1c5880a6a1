/*
 * Do-nothing GameListener, so subclasses such as Server.newGame's listener override only the
 * callbacks they need.
 */
package edu.jhu.cs.oose.group14.backend;

public class NoOpGameListener implements GameListener {

	@Override
	public void alertFinished() {
		// No-op
	}

	@Override
	public void adminUpdate() {
		// No-op
	}

	@Override
	public void killUpdate() {
		// No-op
	}

	@Override
	public void alertHalt() {
		// No-op
	}

	@Override
	public void newKillGraph() {
		// No-op
	}

}
