// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.QMimeData;
import com.torbenix.qt.core.QPoint;

public class QDragEnterEvent extends QDragMoveEvent {
	QDragEnterEvent(QPoint pos, QMimeData data) {
		super(pos, data);
	}
}
