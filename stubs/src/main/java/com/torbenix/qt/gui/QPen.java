// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.Qt;

public class QPen {
	private double width;
	private QBrush brush = new QBrush(QColor.black, Qt.BrushStyle.SolidPattern);
	private Qt.PenStyle style = Qt.PenStyle.SolidLine;
	private Qt.PenCapStyle cap = Qt.PenCapStyle.SquareCap;
	private Qt.PenJoinStyle join = Qt.PenJoinStyle.BevelJoin;

	public QPen() {
	}

	public QPen(QColor color, double width) {
		setColor(color);
		this.width = width;
	}

	public QPen(QColor color, double width, Qt.PenStyle style, Qt.PenCapStyle cap, Qt.PenJoinStyle join) {
		this(color, width);
		this.style = style;
		this.cap = cap;
		this.join = join;
	}

	QPen copy() {
		QPen p = new QPen();
		p.width = width;
		p.brush = brush.copy();
		p.style = style;
		p.cap = cap;
		p.join = join;
		return p;
	}

	public QColor color() {
		return brush.color();
	}

	public void setColor(QColor c) {
		brush = new QBrush(new QColor(c), Qt.BrushStyle.SolidPattern);
	}

	public int width() {
		return (int) Math.round(width);
	}

	public double widthF() {
		return width;
	}

	public void setWidth(int w) {
		width = w;
	}

	public Qt.PenStyle style() {
		return style;
	}

	public void setStyle(Qt.PenStyle s) {
		style = s;
	}

	public QBrush brush() {
		return brush.copy();
	}

	public void setBrush(QBrush b) {
		brush = b.copy();
	}

	public Qt.PenCapStyle capStyle() {
		return cap;
	}

	public void setCapStyle(Qt.PenCapStyle c) {
		cap = c;
	}

	public Qt.PenJoinStyle joinStyle() {
		return join;
	}

	public void setJoinStyle(Qt.PenJoinStyle j) {
		join = j;
	}
}
