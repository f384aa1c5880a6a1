// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.QtJambiObject;
import com.torbenix.qt.core.QPointF;
import com.torbenix.qt.core.QRectF;
import com.torbenix.qt.core.Qt;

// Items have no parent items here: parent coordinates are scene coordinates.
public abstract class QGraphicsItem extends QtJambiObject implements QGraphicsItemInterface {
	public enum GraphicsItemFlag {
		ItemIsMovable, ItemIsSelectable
	}

	public static class GraphicsItemFlags {
		final boolean movable;
		final boolean selectable;

		GraphicsItemFlags(boolean movable, boolean selectable) {
			this.movable = movable;
			this.selectable = selectable;
		}
	}

	QGraphicsScene scene;
	long stackOrder;
	private double x;
	private double y;
	private double z;
	private double sx = 1;
	private double sy = 1;
	private boolean movable;
	private boolean selectable;
	private boolean selected;
	private QCursor cursor = new QCursor(Qt.CursorShape.ArrowCursor);
	// Position when the current drag began (null while not dragging).
	QPointF dragStart;

	QGraphicsItem() {
	}

	public QPointF pos() {
		return new QPointF(x, y);
	}

	public void setPos(QPointF pos) {
		setPos(pos.x(), pos.y());
	}

	public void setPos(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double x() {
		return x;
	}

	public double y() {
		return y;
	}

	public QPointF scenePos() {
		return pos();
	}

	public double zValue() {
		return z;
	}

	public void setZValue(double z) {
		this.z = z;
	}

	public abstract QRectF boundingRect();

	// The bounding rect, scaled, then moved by pos.
	public QRectF sceneBoundingRect() {
		QRectF b = boundingRect();
		return new QRectF(x + b.x() * sx, y + b.y() * sy, b.width() * sx, b.height() * sy);
	}

	public QGraphicsScene scene() {
		return scene;
	}

	public void setFlag(GraphicsItemFlag flag, boolean enabled) {
		if (flag == GraphicsItemFlag.ItemIsMovable) {
			movable = enabled;
		} else {
			selectable = enabled;
			if (!enabled) {
				selected = false;
			}
		}
	}

	public GraphicsItemFlags flags() {
		return new GraphicsItemFlags(movable, selectable);
	}

	public void setFlags(GraphicsItemFlags flags) {
		setFlag(GraphicsItemFlag.ItemIsMovable, flags.movable);
		setFlag(GraphicsItemFlag.ItemIsSelectable, flags.selectable);
	}

	boolean isSelectable() {
		return selectable;
	}

	// Has no effect unless the item is selectable.
	public void setSelected(boolean selected) {
		if (selectable || !selected) {
			this.selected = selected;
		}
	}

	public boolean isSelected() {
		return selected;
	}

	public QCursor cursor() {
		return new QCursor(cursor.shape());
	}

	public void setCursor(QCursor cursor) {
		this.cursor = new QCursor(cursor.shape());
	}

	/**
	 * Does nothing here, while Qt schedules a repaint of the rect.
	 */
	public void update(QRectF rect) {
	}

	public QPointF mapFromParent(QPointF p) {
		return new QPointF((p.x() - x) / sx, (p.y() - y) / sy);
	}

	QPointF mapFromScene(QPointF p) {
		return mapFromParent(p);
	}

	boolean contains(QPointF scenePoint) {
		QRectF r = sceneBoundingRect();
		double px = scenePoint.x(), py = scenePoint.y();
		return px >= Math.min(r.left(), r.right()) && px <= Math.max(r.left(), r.right())
				&& py >= Math.min(r.top(), r.bottom()) && py <= Math.max(r.top(), r.bottom());
	}

	public void removeFromIndex() {
	}

	/**
	 * Empty here, while Qt updates the scene for the coming change of bounding rect.
	 */
	public void prepareGeometryChange() {
	}

	// Composes with the current scale.
	public void scale(double sx, double sy) {
		this.sx *= sx;
		this.sy *= sy;
	}

	// Accepted only by a movable or selectable item.
	public void mousePressEvent(QGraphicsSceneMouseEvent event) {
		if (!movable && !selectable) {
			event.ignore();
		}
	}

	// A movable item follows the mouse from where the button went down in its scene.
	public void mouseMoveEvent(QGraphicsSceneMouseEvent event) {
		// Only this item moves here, while Qt's default also moves the other selected items.
		QPointF down = scene == null ? null : scene.buttonDownPos;
		if (movable && down != null) {
			if (dragStart == null) {
				dragStart = pos();
			}
			setPos(dragStart.x() + event.scenePos().x() - down.x(), dragStart.y() + event.scenePos().y() - down.y());
		} else {
			event.ignore();
		}
	}

	/**
	 * Only ends the drag: these handlers never select the item, while Qt's default ones select a
	 * selectable item on a click.
	 */
	public void mouseReleaseEvent(QGraphicsSceneMouseEvent event) {
		dragStart = null;
	}

	public void mouseDoubleClickEvent(QGraphicsSceneMouseEvent event) {
		mousePressEvent(event);
	}

	public void keyPressEvent(QKeyEvent event) {
		event.ignore();
	}

	public void keyReleaseEvent(QKeyEvent event) {
		event.ignore();
	}
}
