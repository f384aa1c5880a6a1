// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import java.util.ArrayList;
import java.util.List;

import com.torbenix.qt.QPair;

// Never reached at run time: brushes here have no gradient.
public class QGradient {
	public enum Type {
		LinearGradient, RadialGradient, ConicalGradient, NoGradient
	}

	QGradient() {
	}

	public List<QPair<Double, QColor>> stops() {
		return new ArrayList<QPair<Double, QColor>>();
	}

	public Type type() {
		return Type.NoGradient;
	}
}
