// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import java.util.ArrayList;
import java.util.List;

/** currentRowChanged fires when the current row changes (initially -1). */
public class QListWidget extends QListView {
	public final Signal1<Integer> currentRowChanged = new Signal1<Integer>();

	private final List<String> items = new ArrayList<String>();
	private int currentRow = -1;

	public QListWidget() {
	}

	public void addItem(String label) {
		items.add(label);
	}

	public int currentRow() {
		return currentRow;
	}

	public void setCurrentRow(int row) {
		if (row < 0 || row >= items.size())
			row = -1;
		if (row == currentRow)
			return;
		currentRow = row;
		currentRowChanged.emit(row);
	}
}
