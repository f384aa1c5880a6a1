// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

/** Keeps its path; the image is not loaded. */
public class QIcon {
	private final String path;

	public QIcon(String path) {
		this.path = path;
	}
}
