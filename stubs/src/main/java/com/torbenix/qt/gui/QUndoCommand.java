// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

// Commands are not objects of the object tree; a stack merges a command into the one before it
// when both have the same id other than -1.
public class QUndoCommand {
	public QUndoCommand() {
	}

	public QUndoCommand(String text) {
	}

	public QUndoCommand(String text, QUndoCommand parent) {
	}

	public void undo() {
	}

	public void redo() {
	}

	public int id() {
		return -1;
	}

	public boolean mergeWith(QUndoCommand other) {
		return false;
	}
}
