/*
 * Keeps its own list of a deck's test statistics, filled from the deck when constructed, plus a
 * link to its dialog. Adding a stat changes only this list, and getDeckStat returns the live list
 * rather than a copy.
 */
package edu.jhu.cs.oose.elevel.graphing;

import edu.jhu.cs.oose.elevel.dataModel.Deck;
import edu.jhu.cs.oose.elevel.dataModel.TestStat;

import java.util.ArrayList;
import java.util.List;

public class GraphWindow
{
  private List<TestStat> deckStats = new ArrayList<TestStat>();
  private GraphWindowGUI graphGUI;

  public GraphWindow(Deck d)
  {
    deckStats.addAll(d.getTestStatistics());
  }

  public List<TestStat> getDeckStat()
  {
    return deckStats;
  }

  public void addDeckStat(TestStat d)
  {
    deckStats.add(d);
  }
  
  public GraphWindowGUI getGUI()
  {
    return graphGUI;
  }
  
  public void setGraphGUI(GraphWindowGUI g)
  {
    graphGUI = g;
  }
}
