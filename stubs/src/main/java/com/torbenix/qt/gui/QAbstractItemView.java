// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.QModelIndex;
import com.torbenix.qt.core.QPoint;

public abstract class QAbstractItemView extends QAbstractScrollArea {

	public enum SelectionMode {
		SingleSelection
	}

	public enum DragDropMode {
		DragDrop
	}

	public enum State {
		NoState, EditingState
	}

	private QAbstractItemModel model;
	private QModelIndex current;

	public void setModel(QAbstractItemModel model) {
		this.model = model;
		if (model instanceof QTreeModel)
			((QTreeModel) model).addView(this);
	}

	public QModelIndex currentIndex() {
		return current;
	}

	/** Calls currentChanged when the index names another item than before. */
	public void setCurrentIndex(QModelIndex index) {
		QModelIndex previous = current;
		current = index;
		if (!same(index, previous))
			currentChanged(index, previous);
	}

	private static boolean same(QModelIndex a, QModelIndex b) {
		if (a == null || b == null)
			return a == b;
		if (a instanceof QTreeModel.TreeIndex && b instanceof QTreeModel.TreeIndex) {
			QTreeModel.TreeIndex x = (QTreeModel.TreeIndex) a;
			QTreeModel.TreeIndex y = (QTreeModel.TreeIndex) b;
			return x.value == y.value && x.column == y.column;
		}
		return a == b;
	}

	/** Headless, no point hits an item. */
	public QModelIndex indexAt(QPoint p) {
		return null;
	}

	/** Headless, the editor is the console: it shows the item's text, and a non-empty answer goes to the model. */
	public void edit(QModelIndex index) {
		QTreeModel tree = (QTreeModel) model;
		String answer = Console.ask("Rename", tree.text(tree.indexToValue(index)), "new name, empty = cancel");
		if (!answer.isEmpty())
			model.setData(index, answer, 2);
	}

	public void setSelectionMode(SelectionMode mode) {
	}

	public void setDragDropMode(DragDropMode mode) {
	}

	public void setDragEnabled(boolean enable) {
	}

	public void setDropIndicatorShown(boolean enable) {
	}

	protected State state() {
		return State.NoState;
	}

	protected void dataChanged(QModelIndex topLeft, QModelIndex bottomRight) {
	}

	protected void currentChanged(QModelIndex current, QModelIndex previous) {
	}
}
