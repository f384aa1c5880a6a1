// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.core;

public class QPoint {
	private int x;
	private int y;

	public QPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int x() {
		return x;
	}

	public int y() {
		return y;
	}

	public QPoint subtract(QPoint p) {
		x -= p.x;
		y -= p.y;
		return this;
	}

	public int manhattanLength() {
		return Math.abs(x) + Math.abs(y);
	}
}
