// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import java.util.ArrayList;
import java.util.List;

import com.torbenix.qt.core.Qt;

/** Keeps its plain text unchanged; each typed key (text or Backspace, at the end) is one undo step, and setText clears the history. */
public class QTextEdit extends QAbstractScrollArea {
	private String text = "";
	private boolean readOnly;
	private final List<String> undoable = new ArrayList<String>();
	private final List<String> redoable = new ArrayList<String>();

	public QTextEdit() {
	}

	public QTextEdit(String text) {
		setText(text);
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
		undoable.clear();
		redoable.clear();
	}

	public String toPlainText() {
		return text;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public void setTabChangesFocus(boolean on) {
	}

	public void undo() {
		if (!undoable.isEmpty()) {
			redoable.add(text);
			text = undoable.remove(undoable.size() - 1);
		}
	}

	public void redo() {
		if (!redoable.isEmpty()) {
			undoable.add(text);
			text = redoable.remove(redoable.size() - 1);
		}
	}

	@Override
	protected void keyPressEvent(QKeyEvent event) {
		String t = text;
		if (!readOnly && Qt.Key.resolve(event.key()) == Qt.Key.Key_Backspace && !t.isEmpty())
			t = t.substring(0, t.length() - 1);
		else if (!readOnly && event.text().length() > 0 && !Character.isISOControl(event.text().charAt(0)))
			t = t + event.text();
		else {
			event.ignore();
			return;
		}
		undoable.add(text);
		redoable.clear();
		text = t;
	}
}
