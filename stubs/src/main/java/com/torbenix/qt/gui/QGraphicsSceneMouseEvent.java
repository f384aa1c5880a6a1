// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.QPointF;
import com.torbenix.qt.core.Qt;

public class QGraphicsSceneMouseEvent extends QGraphicsSceneEvent {
	private final Qt.MouseButton button;
	private final QPointF scenePos;
	private QPointF pos;

	/**
	 * pos starts as the scene position, while Qt gives it in the receiving item's coordinates.
	 */
	QGraphicsSceneMouseEvent(Qt.MouseButton button, QPointF scenePos) {
		this.button = button;
		this.scenePos = scenePos.clone();
		this.pos = scenePos.clone();
	}

	public QPointF scenePos() {
		return scenePos.clone();
	}

	public QPointF pos() {
		return pos.clone();
	}

	public Qt.MouseButton button() {
		return button;
	}

	void setPos(QPointF p) {
		pos = p.clone();
	}
}
