// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.Qt;

/** addWidget makes the widget a child of the tool bar (children() lists it). */
public class QToolBar extends QWidget {

	public QToolBar() {
	}

	public void addWidget(QWidget w) {
		contain(w);
		w.setParent(this);
	}

	public void setMovable(boolean movable) {
	}

	public void setToolButtonStyle(Qt.ToolButtonStyle style) {
	}
}
