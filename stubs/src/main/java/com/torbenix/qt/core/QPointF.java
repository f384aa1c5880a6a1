// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.core;

public class QPointF {
	private double x;
	private double y;

	public QPointF(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double x() {
		return x;
	}

	public double y() {
		return y;
	}

	public QPoint toPoint() {
		return new QPoint((int) Math.round(x), (int) Math.round(y));
	}

	public QPointF add(QPointF p) {
		x += p.x;
		y += p.y;
		return this;
	}

	public QPointF clone() {
		return new QPointF(x, y);
	}
}
