// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

public class QKeySequence {
	public QKeySequence(String keys) {
	}
}
