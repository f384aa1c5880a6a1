// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import java.util.ArrayList;
import java.util.List;

import com.torbenix.qt.core.QModelIndex;

/** Keeps expansion state keyed by the model value. */
public class QTreeView extends QAbstractItemView {
	private final List<Object> expanded = new ArrayList<Object>();

	public QTreeView() {
	}

	private static Object valueOf(QModelIndex index) {
		return index instanceof QTreeModel.TreeIndex ? ((QTreeModel.TreeIndex) index).value : index;
	}

	public void expand(QModelIndex index) {
		if (index != null && !isExpanded(index))
			expanded.add(valueOf(index));
	}

	public boolean isExpanded(QModelIndex index) {
		if (index == null)
			return false;
		Object v = valueOf(index);
		for (Object e : expanded)
			if (e == v)
				return true;
		return false;
	}

	public void setHeaderHidden(boolean hide) {
	}
}
