package edu.jhu.cs.oose.group14.backend;

import edu.jhu.cs.oose.group14.backend.users.Player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * killgraph is created when the game starts; also it is saved when game store saveCurrentGraph is called
 * killgraph is used to decide which player to kill during the game; basically, it is a ring/loop
 * killgraph initialized from a list of players who have already joined the game
 * killing players will be done by removing a node from this graph and notifying next player to "kill"
 * 
 *
 */
public class KillGraph {
	/** The current listed active players. */
	private List<Player> players;
	/** The mapping of players -to- their current targets. */
	private Map<Player, Player> targetGraph;
	
	
	
	/**
	 * public constructor that initializes all players in a list to a single, closed killGraph
	 * Basically, it is a ring/loop
	 * If the initial list is empty, it throws the empty player list exception 
	 */
	
	public KillGraph(List<Player> players) throws EmptyPlayerListException {
		this.targetGraph = new HashMap<Player, Player>();
		if (players == null || players.size() <= 0) {
			this.players = new ArrayList<Player>();
			throw new EmptyPlayerListException();
		}
		
		// Duplicate players are dropped before the ring is built.
		HashSet<Player> temp = new HashSet<Player>(players);
		this.players = new ArrayList<Player>(temp);
		// A random order means the target ring differs between games.
		Collections.shuffle(this.players);
		
		// Each player targets the next one, and the last wraps around to the first: [A, B, C]
		// gives A→B, B→C, C→A. A lone player targets itself.
		for (int i = 0; i < this.players.size()-1; i++) {
			this.targetGraph.put(this.players.get(i), this.players.get(i+1));
		}
		this.targetGraph.put(this.players.get(this.players.size()-1), this.players.get(0));
	}
	
	/**
	 * Constructor to copy a given KillGraph.
	 * @param kg - The graph to make a copy of.
	 */
	public KillGraph(KillGraph kg) {
		// Shallow copy: the maps are new but the Player objects are shared.
		this.players = new ArrayList<Player>(kg.players);
		this.targetGraph = new HashMap<Player, Player>(kg.targetGraph);
	}

	/**
	 * 
	 * @return - An unmodifiable list of this graph's players (live players only).
	 */
	public List<Player> getPlayers() {
		List<Player> toReturn = new ArrayList<Player>(this.players);
		// A shuffled copy, so the returned order does not follow the ring.
		Collections.shuffle(toReturn);
		return Collections.unmodifiableList(toReturn);
	}
	
		
	
	/**
	 * 
	 * @param p - The player whose target to find
	 * @return - The player's current target in the kill graph, or null if not present.
	 */
	public Player getTarget(Player p) {
		return this.targetGraph.get(p);
	}
	
	/** 
	 * Removes the victim from the kill graph and the player list; the killer takes over the victim's target.
	 * If the killer is null, the victim's predecessor in the graph is used.
	 * @param killer
	 * @param victim
	 * @return Whether or not the player is successfully removed.
	 */
	public boolean removePlayer(Player killer, Player victim) {
		Player newVictim, realKiller;
		// A victim not in the graph leaves everything unchanged.
		if ((newVictim = this.targetGraph.get(victim)) == null) {
			return false;
		}
		if (killer == null) {
			realKiller = this.findKiller(victim);
		} else if (!this.targetGraph.containsKey(killer)) {
			return false;
		} else {
			realKiller = killer;
		}
		// Put comes before remove; with one player the killer is the victim itself, and the graph
		// ends up empty.
		this.targetGraph.put(realKiller, newVictim); 
		this.targetGraph.remove(victim);
		this.players.remove(victim); 
		return true;
	}
	
	/*
	 * Find the predecessor of a player given the player is in the current killgraph
	 */
	private Player findKiller(Player victim) {
		Player killer = null;
		Iterator<Player> iter = this.targetGraph.keySet().iterator();
		while (iter.hasNext()) {
			Player p = iter.next();
			// Returns null if nobody targets the victim, which the ring rules out while the victim
			// is present.
			if (this.targetGraph.get(p).equals(victim)) {
				killer = p;
				break;
			}
		}
		return killer;
	}
	
	/**
	 * Converts the content of this graph to a string.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("KillGraph{");
		if (!this.targetGraph.isEmpty()) {
			// Walks the ring from an arbitrary player until it comes back, printing the start
			// twice, e.g. "a -> b -> a".
			Player p = this.targetGraph.keySet().iterator().next();
			Player initp = p;
			do {
				sb.append(p.getAccount().getUsername());
				sb.append(" -> ");
				p = this.targetGraph.get(p);
			} while (!p.equals(initp));
			sb.append(initp.getAccount().getUsername());
		}
		sb.append("}");
		return sb.toString();
	}
	
	
	
}
