// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

/** Keeps its plain text unchanged; undo and redo do nothing headless. */
public class QTextEdit extends QAbstractScrollArea {
	private String text = "";

	public QTextEdit() {
	}

	public QTextEdit(String text) {
		setText(text);
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
	}

	public String toPlainText() {
		return text;
	}

	public void setReadOnly(boolean readOnly) {
	}

	public void setTabChangesFocus(boolean on) {
	}

	public void undo() {
	}

	public void redo() {
	}
}
