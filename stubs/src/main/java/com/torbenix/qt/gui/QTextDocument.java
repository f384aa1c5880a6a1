// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import java.util.ArrayList;
import java.util.List;

import com.torbenix.qt.core.QObject;

// Plain text with an undo history of text states. An edit through the item's key handler adds one
// undo step (and emits undoCommandAdded); cursor edits right after it join that step.
public class QTextDocument extends QObject {
	public final Signal0 undoCommandAdded = new Signal0();

	private String text = "";
	private final List<String[]> steps = new ArrayList<String[]>();
	private int index;
	private boolean open;

	QTextDocument() {
	}

	String text() {
		return text;
	}

	// Replaces the text without an undo step (setPlainText clears the history, as in Qt).
	void reset(String t) {
		text = t == null ? "" : t;
		steps.clear();
		index = 0;
		open = false;
	}

	// Changes the text; a new step unless join is set and the last step is still open.
	void edit(String t, boolean join) {
		if (t.equals(text)) {
			return;
		}
		if (join && open && index > 0 && index == steps.size()) {
			steps.get(index - 1)[1] = t;
			text = t;
			return;
		}
		while (steps.size() > index) {
			steps.remove(steps.size() - 1);
		}
		steps.add(new String[] {text, t});
		index = steps.size();
		text = t;
		open = true;
		undoCommandAdded.emit();
	}

	void close() {
		open = false;
	}

	public void undo() {
		if (index > 0) {
			index--;
			text = steps.get(index)[0];
			open = false;
		}
	}

	public void redo() {
		if (index < steps.size()) {
			text = steps.get(index)[1];
			index++;
			open = false;
		}
	}
}
