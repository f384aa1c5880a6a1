// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import java.util.ArrayList;
import java.util.List;

/** Shows one page; the first page added to an empty stack becomes current. */
public class QStackedWidget extends QFrame {
	private final List<QWidget> pages = new ArrayList<QWidget>();
	private QWidget current;

	public QStackedWidget() {
	}

	public int addWidget(QWidget w) {
		return insertWidget(pages.size(), w);
	}

	public int insertWidget(int index, QWidget w) {
		contain(w);
		pages.remove(w);
		if (index < 0 || index > pages.size())
			index = pages.size();
		pages.add(index, w);
		if (current == null)
			current = w;
		return index;
	}

	public void removeWidget(QWidget w) {
		int i = pages.indexOf(w);
		if (i < 0)
			return;
		pages.remove(i);
		w.detach();
		if (current == w)
			current = pages.isEmpty() ? null : pages.get(Math.min(i, pages.size() - 1));
	}

	/** An index out of range changes nothing. */
	public void setCurrentIndex(int index) {
		if (index < 0 || index >= pages.size() || pages.get(index) == current)
			return;
		final QWidget next = pages.get(index);
		changeVisibility(() -> current = next);
	}

	boolean showsChild(QWidget child) {
		return !pages.contains(child) || child == current;
	}
}
