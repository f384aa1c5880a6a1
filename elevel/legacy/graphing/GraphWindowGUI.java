/*
 * Dialog tied to one GraphWindow, kept from construction and replaceable through the setter;
 * GraphWindow.setGraphGUI sets the link the other way.
 */
package edu.jhu.cs.oose.elevel.graphing;

import com.torbenix.qt.gui.QDialog;

public class GraphWindowGUI extends QDialog
{
  private GraphWindow graphWindow;

  public GraphWindowGUI(GraphWindow g)
  {
    graphWindow = g;
  }

  public void draw()
  {

  }
  
  public GraphWindow getGraphWindow()
  {
    return graphWindow;
  }
  
  public void setGraphWindow(GraphWindow g)
  {
    graphWindow = g;
  }
}
