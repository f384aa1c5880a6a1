// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.QPointF;
import com.torbenix.qt.core.QRectF;

public class QGraphicsLineItem extends QGraphicsItem {
	private QLineF line = new QLineF(new QPointF(0, 0), new QPointF(0, 0));
	private QPen pen = new QPen();

	public QGraphicsLineItem() {
	}

	public QGraphicsLineItem(QLineF line) {
		setLine(line);
	}

	public QLineF line() {
		return new QLineF(line.p1(), line.p2());
	}

	public void setLine(QLineF line) {
		this.line = new QLineF(line.p1(), line.p2());
	}

	public void setLine(double x1, double y1, double x2, double y2) {
		line = new QLineF(new QPointF(x1, y1), new QPointF(x2, y2));
	}

	public QPen pen() {
		return pen.copy();
	}

	public void setPen(QPen pen) {
		this.pen = pen.copy();
	}

	// The normalised rect of the two ends, widened by half the pen width.
	public QRectF boundingRect() {
		double m = pen.widthF() / 2;
		double l = Math.min(line.x1(), line.x2()), t = Math.min(line.y1(), line.y2());
		return new QRectF(l - m, t - m, Math.abs(line.x2() - line.x1()) + 2 * m, Math.abs(line.y2() - line.y1()) + 2 * m);
	}
}
