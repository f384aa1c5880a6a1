/*
 * Callbacks a Game sends to its attached listeners when game events occur.
 */
package edu.jhu.cs.oose.group14.backend;

public interface GameListener {
	public void alertFinished();
	public void adminUpdate();
	public void killUpdate();
	public void alertHalt();
	public void newKillGraph();
}
