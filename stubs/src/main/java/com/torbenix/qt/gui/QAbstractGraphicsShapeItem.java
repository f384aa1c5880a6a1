// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.QRectF;

public abstract class QAbstractGraphicsShapeItem extends QGraphicsItem {
	private QPen pen = new QPen();

	QAbstractGraphicsShapeItem() {
	}

	public QPen pen() {
		return pen.copy();
	}

	public void setPen(QPen pen) {
		this.pen = pen.copy();
	}

	// The rect widened by half the pen width on every side.
	QRectF widened(QRectF r) {
		double m = pen.widthF() / 2;
		return new QRectF(r.x() - m, r.y() - m, r.width() + 2 * m, r.height() + 2 * m);
	}
}
