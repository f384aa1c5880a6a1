// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import java.util.ArrayList;
import java.util.List;

import com.torbenix.qt.core.QMimeData;
import com.torbenix.qt.core.QModelIndex;
import com.torbenix.qt.core.QObject;
import com.torbenix.qt.core.Qt;

/** A null index means "no index" or the root. */
public abstract class QAbstractItemModel extends QObject {
	public final Signal2<QModelIndex, QModelIndex> dataChanged = new Signal2<QModelIndex, QModelIndex>();

	public QModelIndex index(int row, int column) {
		return index(row, column, null);
	}

	public abstract QModelIndex index(int row, int column, QModelIndex parent);

	public abstract QModelIndex parent(QModelIndex index);

	public boolean setData(QModelIndex index, Object value, int role) {
		return false;
	}

	public Qt.ItemFlags flags(QModelIndex index) {
		return new Qt.ItemFlags();
	}

	/**
	 * Empty here, while Qt's base lists its own item-list MIME type.
	 */
	public List<String> mimeTypes() {
		return new ArrayList<String>();
	}

	/**
	 * Always null here, while Qt's base encodes the given indexes.
	 */
	public QMimeData mimeData(List<QModelIndex> indexes) {
		return null;
	}

	public boolean dropMimeData(QMimeData data, Qt.DropAction action, int row, int column, QModelIndex parent) {
		return false;
	}
}
