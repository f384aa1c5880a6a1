// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

public class QLabel extends QFrame {
	private String text = "";

	public QLabel() {
	}

	public QLabel(String text) {
		setText(text);
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setPixmap(QPixmap pixmap) {
		text = "";
	}

	public void setBuddy(QWidget buddy) {
	}
}
