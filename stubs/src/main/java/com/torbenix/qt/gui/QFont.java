// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

public class QFont {
	/**
	 * Only Normal; Qt also has Bold.
	 */
	public enum Weight {
		Normal(50);

		private final int value;

		Weight(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}
	}

	public enum Style {
		StyleNormal, StyleItalic, StyleOblique
	}

	private String family;
	private int pointSize;
	private int weight;
	private Style style = Style.StyleNormal;

	public QFont(String family, int pointSize, int weight) {
		this.family = family;
		this.pointSize = pointSize;
		this.weight = weight;
	}

	// The fixed default font of scenes and text items.
	static QFont defaultFont() {
		return new QFont("Sans Serif", 9, 50);
	}

	QFont copy() {
		QFont f = new QFont(family, pointSize, weight);
		f.style = style;
		return f;
	}

	String family() {
		return family;
	}

	int weight() {
		return weight;
	}

	Style style() {
		return style;
	}

	public int pointSize() {
		return pointSize;
	}

	/**
	 * Keeps any size; Qt warns and ignores sizes of zero or less.
	 */
	public void setPointSize(int size) {
		pointSize = size;
	}

	public void setFamily(String family) {
		this.family = family;
	}

	public void setStyle(Style style) {
		this.style = style;
	}
}
