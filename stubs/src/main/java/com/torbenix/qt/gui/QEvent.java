// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

// Common base of the events (the project never names it).
public class QEvent {
	private boolean accepted = true;

	QEvent() {
	}

	public void accept() {
		accepted = true;
	}

	public void ignore() {
		accepted = false;
	}

	boolean isAccepted() {
		return accepted;
	}
}
