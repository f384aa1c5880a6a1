// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

public class QPushButton extends QAbstractButton {

	public QPushButton(String text) {
		setText(text);
	}

	public QPushButton(String text, QWidget parent) {
		setText(text);
		setParent(parent);
		parent.contain(this);
	}

	public void setDefault(boolean on) {
	}

	public void setAutoDefault(boolean on) {
	}
}
