// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

public class QSpacerItem implements QLayoutItemInterface {

	public QSpacerItem(int w, int h) {
	}

	public QWidget widget() {
		return null;
	}
}
