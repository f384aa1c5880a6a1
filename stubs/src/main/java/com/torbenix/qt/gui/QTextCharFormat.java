// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

public class QTextCharFormat {
	public QTextCharFormat() {
	}

	public void setFont(QFont f) {
	}
}
