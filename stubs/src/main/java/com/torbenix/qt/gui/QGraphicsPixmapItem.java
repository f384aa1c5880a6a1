// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.QRectF;
import com.torbenix.qt.core.Qt;

public class QGraphicsPixmapItem extends QGraphicsItem {
	private QPixmap pixmap = new QPixmap();

	public QGraphicsPixmapItem() {
	}

	public QGraphicsPixmapItem(QPixmap pixmap) {
		setPixmap(pixmap);
	}

	public QPixmap pixmap() {
		return pixmap;
	}

	public void setPixmap(QPixmap pixmap) {
		this.pixmap = pixmap == null ? new QPixmap() : pixmap;
	}

	/**
	 * The mode is ignored, while Qt uses it to choose fast or smooth pixmap scaling.
	 */
	public void setTransformationMode(Qt.TransformationMode mode) {
	}

	public QRectF boundingRect() {
		return new QRectF(0, 0, pixmap.width(), pixmap.height());
	}
}
