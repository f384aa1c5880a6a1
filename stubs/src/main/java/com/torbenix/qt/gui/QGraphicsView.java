// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.QPoint;
import com.torbenix.qt.core.QPointF;

// Shows nothing; passes focus, keys and drops on to its scene.
public class QGraphicsView extends QAbstractScrollArea {
	private final QGraphicsScene scene;
	private double left;
	private double top;

	public QGraphicsView(QGraphicsScene scene) {
		this.scene = scene;
		scene.addView(this);
	}

	public QGraphicsScene scene() {
		return scene;
	}

	public void setSceneRect(double x, double y, double w, double h) {
		left = x;
		top = y;
	}

	public void setRenderHints(QPainter.RenderHint... hints) {
	}

	// The view shows its scene rect unscaled from its top-left corner.
	public QPointF mapToScene(QPoint p) {
		return new QPointF(p.x() + left, p.y() + top);
	}

	@Override
	protected void focusInEvent(QFocusEvent event) {
		scene.setSceneFocus(true);
	}

	@Override
	protected void focusOutEvent(QFocusEvent event) {
		scene.setSceneFocus(false);
	}

	@Override
	protected void keyPressEvent(QKeyEvent event) {
		scene.keyPressEvent(event);
	}

	@Override
	protected void keyReleaseEvent(QKeyEvent event) {
		scene.keyReleaseEvent(event);
	}

	@Override
	protected void dropEvent(QDropEvent event) {
		scene.dropEvent(new QGraphicsSceneDragDropEvent(event.data(), mapToScene(event.position())));
	}
}
