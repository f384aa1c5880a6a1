/*
 * Snapshot of a game's kill graph, player set and state, which Game.saveCurrentGraph stores by
 * date and Game.rollBack restores from.
 */
package edu.jhu.cs.oose.group14.backend;

import edu.jhu.cs.oose.group14.backend.states.GameState;
import edu.jhu.cs.oose.group14.backend.users.Player;

import java.util.HashSet;
import java.util.Set;

public class GameSave {
	private KillGraph killGraph;
	private Set<Player> playerList;
	private GameState state;
	
	/** Holds copies of the given kill graph and player list, together with the given state. */
	public GameSave (KillGraph killGraph, Set<Player> playerList, GameState s) {
		// The graph and players are copied, so later kills in the live game leave the snapshot
		// unchanged; the state object is held as given.
		this.killGraph = new KillGraph(killGraph);
		this.playerList = new HashSet<Player>(playerList);
		this.state = s;
	}

	public KillGraph getKillGraph() {
		return killGraph;
	}

	public Set<Player> getPlayerList() {
		// Returns the held set itself; Game.rollBack copies it before use.
		return playerList;
	}
	
	public GameState getGameState() {
		return this.state;
	}
	@Override
	public String toString() {
		return "GameSave [state = "+this.state+" killGraph=" + killGraph + ", playerList=" + playerList + "]";

	}
	
	
}
