/*
 * Shows a given GraphWindow inside a modal dialog, placing it in a grid layout and attaching an
 * Exit action, bound to Ctrl+W, that closes the dialog.
 */
package edu.jhu.cs.oose.elevel.graphing;

import com.torbenix.qt.gui.QAction;
import com.torbenix.qt.gui.QDialog;
import com.torbenix.qt.gui.QGridLayout;
import com.torbenix.qt.gui.QWidget;

public class GraphWindowGUI extends QDialog {
	private QGridLayout layout;
	private GraphWindow graphWindow;
	private QAction quit;
	
	public GraphWindowGUI(GraphWindow g, QWidget parent) {
		super(parent);
		this.setModal(true); 
		setGraphWindow(g);
	    layout = new QGridLayout();
		this.setLayout(layout);
		// This must run before addAction below, because quit stays null until setupActions creates
		// it.
		this.setupActions();

		layout.addWidget(g);
		this.addAction(quit);
		this.repaint();
	}
	
	private void setupActions(){
    	this.quit = new QAction(tr("&Exit"), this);
    	this.quit.setShortcut(tr("Ctrl+W"));
    	// The slot is named by its signature string.
    	quit.triggered.connect(this,"close()");

    }
	/*Getters and Setters*/
	public GraphWindow getGraphWindow(){
		return graphWindow;
	}
	public void setGraphWindow(GraphWindow g){
		graphWindow = g;
	}
}
