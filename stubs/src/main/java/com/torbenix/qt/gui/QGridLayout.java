// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.Qt;

/** Cells are not tracked: every add appends an item, even to an occupied cell. */
public class QGridLayout extends QLayout {

	public QGridLayout() {
	}

	public QGridLayout(QWidget parent) {
		parent.setLayout(this);
	}

	public void addWidget(QWidget w) {
		addWidgetItem(w);
	}

	public void addWidget(QWidget w, int row, int column) {
		addWidgetItem(w);
	}

	/**
	 * Alignment is ignored here, while Qt aligns the widget within its cell.
	 */
	public void addWidget(QWidget w, int row, int column, Qt.AlignmentFlag... alignment) {
		addWidgetItem(w);
	}

	public void addWidget(QWidget w, int row, int column, int rowSpan, int columnSpan) {
		addWidgetItem(w);
	}

	public void addWidget(QWidget w, int row, int column, int rowSpan, int columnSpan, Qt.AlignmentFlag... alignment) {
		addWidgetItem(w);
	}

	public void addWidget(QWidget w, int row, int column, int rowSpan, int columnSpan, Qt.Alignment alignment) {
		addWidgetItem(w);
	}

	public void addLayout(QLayout layout, int row, int column) {
		addItemInterface(layout);
	}

	public void addLayout(QLayout layout, int row, int column, Qt.AlignmentFlag... alignment) {
		addItemInterface(layout);
	}

	public void addLayout(QLayout layout, int row, int column, int rowSpan, int columnSpan, Qt.AlignmentFlag... alignment) {
		addItemInterface(layout);
	}

	public void addItem(QLayoutItemInterface item, int row, int column, int rowSpan, int columnSpan) {
		addItemInterface(item);
	}

	/**
	 * These setters ignore their arguments, while Qt applies spacing and minimum sizes when it
	 * lays out rows and columns.
	 */
	public void setHorizontalSpacing(int spacing) {
	}

	public void setVerticalSpacing(int spacing) {
	}

	public void setColumnMinimumWidth(int column, int minSize) {
	}

	public void setRowMinimumHeight(int row, int minSize) {
	}
}
