// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import java.util.ArrayList;
import java.util.List;

import com.torbenix.qt.core.QObject;

public class QUndoStack extends QObject {
	private final List<QUndoCommand> commands = new ArrayList<QUndoCommand>();
	private int index;

	public QUndoStack() {
	}

	// Runs redo() first (which may itself push), then drops what could have been redone and
	// merges c into the command before it where their ids allow.
	public void push(QUndoCommand c) {
		c.redo();
		while (commands.size() > index) {
			commands.remove(commands.size() - 1);
		}
		if (index > 0 && c.id() != -1 && commands.get(index - 1).id() == c.id()
				&& commands.get(index - 1).mergeWith(c)) {
			return;
		}
		commands.add(c);
		index = commands.size();
	}

	public void undo() {
		if (canUndo()) {
			index--;
			commands.get(index).undo();
		}
	}

	public void redo() {
		if (canRedo()) {
			commands.get(index).redo();
			index++;
		}
	}

	public boolean canUndo() {
		return index > 0;
	}

	public boolean canRedo() {
		return index < commands.size();
	}

	public int count() {
		return commands.size();
	}

	public void clear() {
		commands.clear();
		index = 0;
	}
}
