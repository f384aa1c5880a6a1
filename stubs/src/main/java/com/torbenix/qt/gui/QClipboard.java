// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.QMimeData;
import com.torbenix.qt.core.QObject;

/** Stores the very mime data object it is given. */
public class QClipboard extends QObject {
	private QMimeData data = new QMimeData();

	QClipboard() {
	}

	public QMimeData mimeData() {
		return data;
	}

	public void setMimeData(QMimeData data) {
		this.data = data;
	}
}
