// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.QPoint;

public class QMouseEvent extends QInputEvent {
	private final QPoint pos;

	QMouseEvent(QPoint pos) {
		this.pos = new QPoint(pos.x(), pos.y());
	}

	public QPoint pos() {
		return new QPoint(pos.x(), pos.y());
	}
}
