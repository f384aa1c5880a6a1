// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.QPointF;
import com.torbenix.qt.core.QRectF;

public interface QGraphicsItemInterface {
	QPointF pos();

	void setPos(QPointF pos);

	QPointF scenePos();

	double zValue();

	void setZValue(double z);

	QRectF boundingRect();

	QGraphicsScene scene();

	void setFlag(QGraphicsItem.GraphicsItemFlag flag, boolean enabled);

	void setSelected(boolean selected);

	QCursor cursor();

	void setCursor(QCursor cursor);

	void update(QRectF rect);

	QPointF mapFromParent(QPointF point);

	void removeFromIndex();

	void mousePressEvent(QGraphicsSceneMouseEvent event);

	void mouseMoveEvent(QGraphicsSceneMouseEvent event);

	void mouseReleaseEvent(QGraphicsSceneMouseEvent event);

	void mouseDoubleClickEvent(QGraphicsSceneMouseEvent event);

	void keyPressEvent(QKeyEvent event);

	void keyReleaseEvent(QKeyEvent event);
}
