// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

public class QLCDNumber extends QFrame {

	public enum SegmentStyle {
		Flat, Filled
	}

	public QLCDNumber() {
	}

	public void setSegmentStyle(SegmentStyle style) {
	}

	public void display(String text) {
	}
}
