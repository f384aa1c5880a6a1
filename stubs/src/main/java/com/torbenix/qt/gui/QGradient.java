// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import java.util.List;

import com.torbenix.qt.QPair;

// Never reached at run time: brushes here have no gradient.
public abstract class QGradient {
	public enum Type {
		LinearGradient, RadialGradient, ConicalGradient, NoGradient
	}

	QGradient() {
	}

	public abstract List<QPair<Double, QColor>> stops();

	public abstract Type type();
}
