// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

/** The image is not loaded. */
public class QIcon {
	public QIcon(String path) {
	}
}
