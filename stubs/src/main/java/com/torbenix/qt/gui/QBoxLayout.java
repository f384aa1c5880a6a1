// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.Qt;

public abstract class QBoxLayout extends QLayout {

	public void addWidget(QWidget w) {
		addWidgetItem(w);
	}

	/**
	 * Stretch and alignment are ignored here, unlike Qt.
	 */
	public void addWidget(QWidget w, int stretch, Qt.AlignmentFlag... alignment) {
		addWidgetItem(w);
	}

	public void addLayout(QLayout layout) {
		addItemInterface(layout);
	}

	public void addSpacing(int size) {
		addItemInterface(new QSpacerItem(size, size));
	}

	public void addStretch(int stretch) {
		addItemInterface(new QSpacerItem(0, 0));
	}

	public void addSpacerItem(QSpacerItem item) {
		addItemInterface(item);
	}
}
