// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.QPointF;

public class QLineF {
	private final QPointF p1;
	private final QPointF p2;

	public QLineF(QPointF p1, QPointF p2) {
		this.p1 = p1.clone();
		this.p2 = p2.clone();
	}

	public QPointF p1() {
		return p1.clone();
	}

	public QPointF p2() {
		return p2.clone();
	}

	public double x1() {
		return p1.x();
	}

	public double y1() {
		return p1.y();
	}

	public double x2() {
		return p2.x();
	}

	public double y2() {
		return p2.y();
	}
}
