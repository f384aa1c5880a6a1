// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

// Commands are not objects of the object tree; a stack never merges them.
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

	public boolean mergeWith(QUndoCommand other) {
		return false;
	}
}
