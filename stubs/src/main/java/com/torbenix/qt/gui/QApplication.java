// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

/** Needs no display and no initialisation; exec() has no event loop and returns at once. */
public class QApplication {
	private static QClipboard clipboard;

	private QApplication() {
	}

	public static void initialize(String[] args) {
	}

	public static int exec() {
		return 0;
	}

	public static synchronized QClipboard clipboard() {
		if (clipboard == null)
			clipboard = new QClipboard();
		return clipboard;
	}

	public static int startDragDistance() {
		return 10;
	}
}
