// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

public class QFrame extends QWidget {

	public enum Shape {
		Box(1);

		private final int value;

		Shape(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}
	}

	public void setFrameStyle(int style) {
	}

	public void setLineWidth(int width) {
	}
}
