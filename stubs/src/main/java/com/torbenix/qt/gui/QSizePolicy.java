// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

public class QSizePolicy {

	public enum Policy {
		Fixed, Preferred
	}

	private QSizePolicy() {
	}
}
