// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.QMimeData;
import com.torbenix.qt.core.QPointF;

public class QGraphicsSceneDragDropEvent extends QGraphicsSceneEvent {
	private final QPointF scenePos;
	private final QMimeData data;

	QGraphicsSceneDragDropEvent(QMimeData data, QPointF scenePos) {
		this.data = data;
		this.scenePos = scenePos.clone();
	}

	public QPointF scenePos() {
		return scenePos.clone();
	}

	public QMimeData mimeData() {
		return data;
	}

	/**
	 * This only accepts the event, while Qt also sets the drop action to the proposed action.
	 */
	public void acceptProposedAction() {
		accept();
	}
}
