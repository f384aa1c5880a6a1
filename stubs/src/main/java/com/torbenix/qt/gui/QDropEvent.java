// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.QMimeData;
import com.torbenix.qt.core.QPoint;

public class QDropEvent extends QEvent {
	private final QPoint pos;
	private final QMimeData data;

	QDropEvent(QPoint pos, QMimeData data) {
		this.pos = new QPoint(pos.x(), pos.y());
		this.data = data;
	}

	public void acceptProposedAction() {
		accept();
	}

	QPoint position() {
		return new QPoint(pos.x(), pos.y());
	}

	QMimeData data() {
		return data;
	}
}
