// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.core;

public class QSize {
	private final int w;
	private final int h;

	public QSize(int w, int h) {
		this.w = w;
		this.h = h;
	}

	public int width() {
		return w;
	}

	/** Read by the stand-in's QPixmap (gui). */
	public int height() {
		return h;
	}
}
