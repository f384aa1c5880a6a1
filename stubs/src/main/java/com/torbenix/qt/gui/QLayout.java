// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import java.util.ArrayList;
import java.util.List;

import com.torbenix.qt.core.QObject;

/** Keeps its items in order; widget items belong to the widget the layout is installed on. */
public abstract class QLayout extends QObject implements QLayoutItemInterface {

	public enum SizeConstraint {
		SetFixedSize
	}

	private static class WidgetItem implements QLayoutItemInterface {
		private final QWidget widget;

		WidgetItem(QWidget widget) {
			this.widget = widget;
		}

		public QWidget widget() {
			return widget;
		}
	}

	private final List<QLayoutItemInterface> items = new ArrayList<QLayoutItemInterface>();
	private QWidget owner;
	private QLayout parentLayout;

	void install(QWidget widget) {
		owner = widget;
	}

	QWidget ownerWidget() {
		return owner != null ? owner : parentLayout != null ? parentLayout.ownerWidget() : null;
	}

	void addWidgetItem(QWidget w) {
		w.detach();
		w.inLayout = this;
		items.add(new WidgetItem(w));
	}

	void addItemInterface(QLayoutItemInterface item) {
		if (item instanceof QLayout)
			((QLayout) item).parentLayout = this;
		if (item.widget() != null)
			addWidgetItem(item.widget());
		else
			items.add(item);
	}

	void collectWidgets(List<QWidget> out) {
		for (QLayoutItemInterface item : items) {
			if (item.widget() != null)
				out.add(item.widget());
			else if (item instanceof QLayout)
				((QLayout) item).collectWidgets(out);
		}
	}

	/**
	 * Ignored here, while Qt sets the margin around the layout's contents.
	 */
	public void setMargin(int margin) {
	}

	/**
	 * Ignored here, while in Qt SetFixedSize fixes the main widget to its size hint.
	 */
	public void setSizeConstraint(SizeConstraint constraint) {
	}

	public int count() {
		return items.size();
	}

	public QLayoutItemInterface itemAt(int index) {
		return index >= 0 && index < items.size() ? items.get(index) : null;
	}

	public void removeWidget(QWidget w) {
		for (QLayoutItemInterface item : new ArrayList<QLayoutItemInterface>(items)) {
			if (item.widget() == w) {
				items.remove(item);
				w.inLayout = null;
			}
		}
	}

	public QWidget widget() {
		return null;
	}
}
