// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.QPoint;

public class QMenu extends QWidget {

	public QMenu() {
	}

	public QAction addSeparator() {
		QAction separator = new QAction("", this);
		addAction(separator);
		return separator;
	}

	/** Headless, nothing pops up. */
	public void popup(QPoint p) {
	}
}
