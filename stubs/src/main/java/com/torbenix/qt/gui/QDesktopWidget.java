// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

/** A fixed 1280x1024 screen. */
public class QDesktopWidget extends QWidget {

	public QDesktopWidget() {
		resize(1280, 1024);
	}
}
