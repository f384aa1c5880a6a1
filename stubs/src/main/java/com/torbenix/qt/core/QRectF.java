// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.core;

/** Not normalised: a negative width or height is kept. */
public class QRectF {
	private double x;
	private double y;
	private double w;
	private double h;

	public QRectF(double x, double y, double w, double h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	public QRectF(QPointF topLeft, QPointF bottomRight) {
		this(topLeft.x(), topLeft.y(), bottomRight.x() - topLeft.x(), bottomRight.y() - topLeft.y());
	}

	public QRectF(QPointF topLeft, QSizeF size) {
		this(topLeft.x(), topLeft.y(), size.width(), size.height());
	}

	public double x() {
		return x;
	}

	public double y() {
		return y;
	}

	public double width() {
		return w;
	}

	public double height() {
		return h;
	}

	public double left() {
		return x;
	}

	public double right() {
		return x + w;
	}

	public double top() {
		return y;
	}

	public double bottom() {
		return y + h;
	}

	public QPointF topLeft() {
		return new QPointF(left(), top());
	}

	public QPointF topRight() {
		return new QPointF(right(), top());
	}

	public QPointF bottomLeft() {
		return new QPointF(left(), bottom());
	}

	public QPointF bottomRight() {
		return new QPointF(right(), bottom());
	}

	public void setTop(double top) {
		h += y - top;
		y = top;
	}

	public void setBottom(double bottom) {
		h = bottom - y;
	}

	public void setLeft(double left) {
		w += x - left;
		x = left;
	}

	public void setRight(double right) {
		w = right - x;
	}

	public void setTopLeft(QPointF p) {
		setTop(p.y());
		setLeft(p.x());
	}

	public void setTopRight(QPointF p) {
		setTop(p.y());
		setRight(p.x());
	}

	public void setBottomLeft(QPointF p) {
		setBottom(p.y());
		setLeft(p.x());
	}

	public void setBottomRight(QPointF p) {
		setBottom(p.y());
		setRight(p.x());
	}

	public QRectF clone() {
		return new QRectF(x, y, w, h);
	}
}
