// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

public class QVBoxLayout extends QBoxLayout {

	public QVBoxLayout() {
	}

	public QVBoxLayout(QWidget parent) {
		parent.setLayout(this);
	}
}
