// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.torbenix.qt.core.QObject;
import com.torbenix.qt.core.QPointF;
import com.torbenix.qt.core.QRectF;

// Keeps items, selection, focus and the mouse grabber; renders nothing.
public class QGraphicsScene extends QObject {
	private static long stackCounter;

	// Descending stacking order: higher z first, at equal z the later-added item first.
	private static final Comparator<QGraphicsItem> STACKING = new StackingOrder();

	private final List<QGraphicsItem> itemList = new ArrayList<QGraphicsItem>();
	private final List<QGraphicsView> viewList = new ArrayList<QGraphicsView>();
	private QRectF sceneRect;
	private QFont font = QFont.defaultFont();
	private boolean focus;
	private QGraphicsItem grabber;
	QGraphicsTextItem focusItem;
	QPointF buttonDownPos;

	public QGraphicsScene() {
	}

	public void addItem(QGraphicsItemInterface i) {
		QGraphicsItem item = (QGraphicsItem) i;
		if (item.scene == this) {
			return;
		}
		if (item.scene != null) {
			item.scene.removeItem(item);
		}
		itemList.add(item);
		item.scene = this;
		item.stackOrder = ++stackCounter;
	}

	// Keeps the item's selected state; a removed focus item loses focus without an event.
	public void removeItem(QGraphicsItemInterface i) {
		QGraphicsItem item = (QGraphicsItem) i;
		if (item.scene != this) {
			return;
		}
		itemList.remove(item);
		item.scene = null;
		item.dragStart = null;
		if (focusItem == item) {
			focusItem = null;
		}
		if (grabber == item) {
			grabber = null;
		}
	}

	public List<QGraphicsItemInterface> items() {
		List<QGraphicsItem> sorted = new ArrayList<QGraphicsItem>(itemList);
		Collections.sort(sorted, STACKING);
		return new ArrayList<QGraphicsItemInterface>(sorted);
	}

	public List<QGraphicsItemInterface> selectedItems() {
		List<QGraphicsItemInterface> list = new ArrayList<QGraphicsItemInterface>();
		for (QGraphicsItemInterface i : items()) {
			if (((QGraphicsItem) i).isSelected()) {
				list.add(i);
			}
		}
		return list;
	}

	// The topmost item whose scene bounding rect contains p, or null.
	public QGraphicsItemInterface itemAt(QPointF p) {
		for (QGraphicsItemInterface i : items()) {
			if (((QGraphicsItem) i).contains(p)) {
				return i;
			}
		}
		return null;
	}

	// Selects the selectable items lying wholly inside the path and deselects all others.
	public void setSelectionArea(QPainterPath path, com.torbenix.qt.core.Qt.ItemSelectionMode mode) {
		for (QGraphicsItem i : itemList) {
			i.setSelected(i.isSelectable() && path.contains(i.sceneBoundingRect()));
		}
	}

	public double width() {
		return sceneRect().width();
	}

	public double height() {
		return sceneRect().height();
	}

	// The rect set by setSceneRect; until then the bounding rect of the items.
	public QRectF sceneRect() {
		if (sceneRect != null) {
			return sceneRect.clone();
		}
		if (itemList.isEmpty()) {
			return new QRectF(0, 0, 0, 0);
		}
		double l = Double.MAX_VALUE, t = Double.MAX_VALUE, r = -Double.MAX_VALUE, b = -Double.MAX_VALUE;
		for (QGraphicsItem i : itemList) {
			QRectF s = i.sceneBoundingRect();
			l = Math.min(l, Math.min(s.left(), s.right()));
			t = Math.min(t, Math.min(s.top(), s.bottom()));
			r = Math.max(r, Math.max(s.left(), s.right()));
			b = Math.max(b, Math.max(s.top(), s.bottom()));
		}
		return new QRectF(l, t, r - l, b - t);
	}

	public void setSceneRect(double x, double y, double w, double h) {
		sceneRect = new QRectF(x, y, w, h);
	}

	public void render(QPainter painter) {
	}

	public void update() {
	}

	public boolean hasFocus() {
		return focus;
	}

	public QFont font() {
		return font.copy();
	}

	public void setFont(QFont font) {
		this.font = font.copy();
	}

	public List<QGraphicsView> views() {
		return new ArrayList<QGraphicsView>(viewList);
	}

	void addView(QGraphicsView view) {
		viewList.add(view);
	}

	// Scene focus comes from its view; focusInEvent and focusOutEvent are sent on change.
	void setSceneFocus(boolean on) {
		if (focus != on) {
			focus = on;
			if (on) {
				focusInEvent(new QFocusEvent());
			} else {
				focusOutEvent(new QFocusEvent());
			}
		}
	}

	// The old focus item gets focusOutEvent before the new one gets focusInEvent.
	void setFocusItem(QGraphicsTextItem item) {
		if (focusItem == item) {
			return;
		}
		QGraphicsTextItem old = focusItem;
		focusItem = null;
		if (old != null) {
			old.focusOutEvent(new QFocusEvent());
		}
		if (item != null && item.scene == this) {
			focusItem = item;
			item.focusInEvent(new QFocusEvent());
		}
	}

	private List<QGraphicsItem> itemsAt(QPointF p) {
		List<QGraphicsItem> list = new ArrayList<QGraphicsItem>();
		for (QGraphicsItemInterface i : items()) {
			if (((QGraphicsItem) i).contains(p)) {
				list.add((QGraphicsItem) i);
			}
		}
		return list;
	}

	// Gives focus to the topmost editable text item under the mouse (or clears it), delivers the
	// press to the items under the mouse until one accepts it (the mouse grabber), and clears the
	// selection when the press hits no item. A double click does the same but clears no selection.
	protected void mousePressEvent(QGraphicsSceneMouseEvent event) {
		buttonDownPos = event.scenePos();
		for (QGraphicsItem i : itemList) {
			i.dragStart = null;
		}
		List<QGraphicsItem> under = itemsAt(event.scenePos());
		grabber = deliver(under, event, false);
		if (under.isEmpty()) {
			for (QGraphicsItem i : new ArrayList<QGraphicsItem>(itemList)) {
				i.setSelected(false);
			}
		}
	}

	protected void mouseMoveEvent(QGraphicsSceneMouseEvent event) {
		if (grabber != null && grabber.scene == this) {
			event.setPos(grabber.mapFromScene(event.scenePos()));
			grabber.mouseMoveEvent(event);
		}
	}

	protected void mouseReleaseEvent(QGraphicsSceneMouseEvent event) {
		QGraphicsItem g = grabber;
		grabber = null;
		if (g != null && g.scene == this) {
			event.setPos(g.mapFromScene(event.scenePos()));
			g.mouseReleaseEvent(event);
		}
		buttonDownPos = null;
		for (QGraphicsItem i : itemList) {
			i.dragStart = null;
		}
	}

	protected void mouseDoubleClickEvent(QGraphicsSceneMouseEvent event) {
		buttonDownPos = event.scenePos();
		grabber = deliver(itemsAt(event.scenePos()), event, true);
	}

	private QGraphicsItem deliver(List<QGraphicsItem> items, QGraphicsSceneMouseEvent event, boolean doubleClick) {
		QGraphicsTextItem focusable = null;
		for (QGraphicsItem i : items) {
			if (i instanceof QGraphicsTextItem && ((QGraphicsTextItem) i).isEditable()) {
				focusable = (QGraphicsTextItem) i;
				break;
			}
		}
		setFocusItem(focusable);
		for (QGraphicsItem i : items) {
			if (i.scene != this) {
				continue;
			}
			event.accept();
			event.setPos(i.mapFromScene(event.scenePos()));
			if (doubleClick) {
				i.mouseDoubleClickEvent(event);
			} else {
				i.mousePressEvent(event);
			}
			if (event.isAccepted()) {
				return i;
			}
		}
		return null;
	}

	protected void focusInEvent(QFocusEvent event) {
	}

	protected void focusOutEvent(QFocusEvent event) {
	}

	// Key events go to the focus item.
	protected void keyPressEvent(QKeyEvent event) {
		if (focusItem != null) {
			focusItem.keyPressEvent(event);
		}
	}

	protected void keyReleaseEvent(QKeyEvent event) {
		if (focusItem != null) {
			focusItem.keyReleaseEvent(event);
		}
	}

	protected void dropEvent(QGraphicsSceneDragDropEvent event) {
	}

	private static class StackingOrder implements Comparator<QGraphicsItem> {
		public int compare(QGraphicsItem a, QGraphicsItem b) {
			if (a.zValue() != b.zValue()) {
				return a.zValue() > b.zValue() ? -1 : 1;
			}
			return a.stackOrder > b.stackOrder ? -1 : (a.stackOrder < b.stackOrder ? 1 : 0);
		}
	}
}
