// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.Qt;

public class QCursor {
	private final Qt.CursorShape shape;

	public QCursor(Qt.CursorShape shape) {
		this.shape = shape;
	}

	public Qt.CursorShape shape() {
		return shape;
	}
}
