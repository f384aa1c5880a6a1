/*
 * Holds a Game together with an int ID as a mutable pair, set and read through plain accessors.
 */
package edu.jhu.cs.oose.group14.frontend;

import edu.jhu.cs.oose.group14.backend.Game;

/*
 * Pairs a game with a unique ID
 */
public class GameIDPair {
    private Game game;
    private int uniqueID;
    public Game getGame() {
        return game;
    }
    public void setGame(Game game) {
        this.game = game;
    }
    public int getUniqueID() {
        return uniqueID;
    }
    public void setUniqueID(int uniqueID) {
        this.uniqueID = uniqueID;
    }

}
