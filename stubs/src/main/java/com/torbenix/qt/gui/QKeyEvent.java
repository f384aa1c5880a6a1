// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

public class QKeyEvent extends QInputEvent {
	private final int key;
	private final String text;

	QKeyEvent(int key, String text) {
		this.key = key;
		this.text = text == null ? "" : text;
	}

	public int key() {
		return key;
	}

	String text() {
		return text;
	}
}
