// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

public class QMenuBar extends QWidget {

	public QMenuBar() {
	}

	public QMenu addMenu(String title) {
		QMenu menu = new QMenu();
		menu.setWindowTitle(title);
		menu.setParent(this);
		return menu;
	}
}
