// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.QRectF;

public class QGraphicsRectItem extends QAbstractGraphicsShapeItem {
	private QRectF rect = new QRectF(0, 0, 0, 0);

	public QGraphicsRectItem() {
	}

	public QGraphicsRectItem(QRectF rect) {
		this.rect = rect.clone();
	}

	public QRectF rect() {
		return rect.clone();
	}

	/**
	 * Just stores the rect; Qt also announces geometry changes.
	 */
	public void setRect(QRectF rect) {
		this.rect = rect.clone();
	}

	public void setRect(double x, double y, double w, double h) {
		rect = new QRectF(x, y, w, h);
	}

	public QRectF boundingRect() {
		return widened(rect);
	}
}
