// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

// No font matching: reports the font's own values.
public class QFontInfo {
	private final QFont font;

	public QFontInfo(QFont font) {
		this.font = font.copy();
	}

	public String family() {
		return font.family();
	}

	public int pointSize() {
		return font.pointSize();
	}

	public QFont.Style style() {
		return font.style();
	}

	public int weight() {
		return font.weight();
	}
}
