// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.Qt;

/** Declares no anonymous or local class: E-Level keeps an empty QLineEdit$1 of its own. */
public class QLineEdit extends QWidget {
	public final Signal0 returnPressed = new Signal0();

	private String text = "";

	public QLineEdit() {
	}

	public QLineEdit(String text) {
		setText(text);
	}

	public String text() {
		return text;
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
	}

	public String displayText() {
		return text;
	}

	public void clear() {
		setText("");
	}

	public void setAlignment(Qt.AlignmentFlag alignment) {
	}
}
