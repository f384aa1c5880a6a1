// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import java.util.ArrayList;
import java.util.List;

import com.torbenix.qt.core.QModelIndex;

/**
 * The tree is defined by child/childCount/text; the root is the value null.
 * Indexes are computed on the fly and name the value they were made for.
 */
public abstract class QTreeModel extends QAbstractItemModel {
	private final List<QAbstractItemView> views = new ArrayList<QAbstractItemView>();

	static final class TreeIndex extends QModelIndex {
		final Object value;
		final TreeIndex parent;
		final int row;
		final int column;

		TreeIndex(Object value, TreeIndex parent, int row, int column) {
			this.value = value;
			this.parent = parent;
			this.row = row;
			this.column = column;
		}

		/** Whether this index is ancestor or itself lies in rows first..last under the given parent value. */
		boolean within(Object parentValue, int first, int last) {
			for (TreeIndex i = this; i != null; i = i.parent) {
				Object pv = i.parent == null ? null : i.parent.value;
				if (pv == parentValue && i.row >= first && i.row <= last)
					return true;
			}
			return false;
		}
	}

	public QTreeModel() {
	}

	public abstract Object child(Object parent, int index);

	public abstract int childCount(Object parent);

	public abstract String text(Object value);

	void addView(QAbstractItemView view) {
		if (!views.contains(view))
			views.add(view);
	}

	public Object indexToValue(QModelIndex index) {
		return index == null ? null : ((TreeIndex) index).value;
	}

	public QModelIndex valueToIndex(Object value) {
		return value == null ? null : find(value, null);
	}

	private TreeIndex find(Object value, TreeIndex parent) {
		Object pv = parent == null ? null : parent.value;
		int n = childCount(pv);
		for (int i = 0; i < n; i++) {
			Object c = child(pv, i);
			TreeIndex idx = new TreeIndex(c, parent, i, 0);
			if (c == value)
				return idx;
			TreeIndex found = c == null ? null : find(value, idx);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Notification only: called after the children are in place. */
	public void childrenInserted(QModelIndex parent, int first, int last) {
	}

	/**
	 * Notification only: called before the children go. A current index among them (or below them)
	 * moves to the row before them, else the row after them, else to no index.
	 */
	public void childrenRemoved(QModelIndex parent, int first, int last) {
		if (last < first)
			return;
		TreeIndex p = (TreeIndex) parent;
		Object pv = p == null ? null : p.value;
		for (QAbstractItemView view : views) {
			TreeIndex current = (TreeIndex) valueToIndex(indexToValue(view.currentIndex()));
			if (current == null || !current.within(pv, first, last))
				continue;
			QModelIndex next = index(first - 1, 0, p);
			if (next == null)
				next = index(last + 1, 0, p);
			view.setCurrentIndex(next);
		}
	}

	public QModelIndex index(int row, int column, QModelIndex parent) {
		TreeIndex p = (TreeIndex) parent;
		Object pv = p == null ? null : p.value;
		if (row < 0 || row >= childCount(pv))
			return null;
		return new TreeIndex(child(pv, row), p, row, column);
	}

	public QModelIndex parent(QModelIndex index) {
		return index == null ? null : ((TreeIndex) index).parent;
	}
}
