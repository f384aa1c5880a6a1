// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.core;

/** With no event loop it fires only when its timeout is emitted. */
public class QTimer extends QObject {
	public final Signal0 timeout = new Signal0();

	public QTimer() {
	}

	public QTimer(QObject parent) {
		setParent(parent);
	}

	public void start(int msec) {
	}
}
