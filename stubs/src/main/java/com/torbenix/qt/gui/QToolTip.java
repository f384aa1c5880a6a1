// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.QPoint;
import com.torbenix.qt.core.QRect;

public class QToolTip {

	private QToolTip() {
	}

	/** Headless, the tip is printed. */
	public static void showText(QPoint pos, String text, QWidget w, QRect rect) {
		System.out.println("[Tip] " + text);
	}
}
