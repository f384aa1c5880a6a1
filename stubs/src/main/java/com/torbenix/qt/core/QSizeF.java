// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.core;

public class QSizeF {
	private final double w;
	private final double h;

	public QSizeF(double w, double h) {
		this.w = w;
		this.h = h;
	}

	double width() {
		return w;
	}

	double height() {
		return h;
	}
}
