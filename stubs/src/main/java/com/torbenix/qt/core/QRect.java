// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.core;

public class QRect {
	private final int x;
	private final int y;
	private final int w;
	private final int h;

	public QRect() {
		this(0, 0, 0, 0);
	}

	public QRect(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	public int width() {
		return w;
	}

	public int height() {
		return h;
	}

	public QPoint center() {
		return new QPoint(x + (w - 1) / 2, y + (h - 1) / 2);
	}
}
