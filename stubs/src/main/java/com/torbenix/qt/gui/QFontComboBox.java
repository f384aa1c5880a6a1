// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

public class QFontComboBox extends QComboBox {

	public QFontComboBox() {
	}

	public void setCurrentFont(QFont font) {
		setEditText(new QFontInfo(font).family());
	}
}
