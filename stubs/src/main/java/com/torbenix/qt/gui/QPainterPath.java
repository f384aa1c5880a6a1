// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import java.util.ArrayList;
import java.util.List;

import com.torbenix.qt.core.QRectF;

public class QPainterPath {
	private final List<QRectF> rects = new ArrayList<QRectF>();

	public QPainterPath() {
	}

	public void addRect(QRectF r) {
		rects.add(r.clone());
	}

	// Whether r lies wholly inside one of the rectangles of this path.
	boolean contains(QRectF r) {
		for (QRectF p : rects) {
			double l = Math.min(p.left(), p.right()), rt = Math.max(p.left(), p.right());
			double t = Math.min(p.top(), p.bottom()), b = Math.max(p.top(), p.bottom());
			if (Math.min(r.left(), r.right()) >= l && Math.max(r.left(), r.right()) <= rt
					&& Math.min(r.top(), r.bottom()) >= t && Math.max(r.top(), r.bottom()) <= b) {
				return true;
			}
		}
		return false;
	}
}
