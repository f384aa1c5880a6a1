// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.Qt;

public class QBrush {
	private QColor color = QColor.black;
	private Qt.BrushStyle style = Qt.BrushStyle.NoBrush;

	public QBrush() {
	}

	QBrush(QColor color, Qt.BrushStyle style) {
		this.color = color;
		this.style = style;
	}

	QBrush copy() {
		return new QBrush(color, style);
	}

	public QColor color() {
		return color;
	}

	public void setColor(QColor c) {
		color = new QColor(c);
	}

	public Qt.BrushStyle style() {
		return style;
	}

	public void setStyle(Qt.BrushStyle s) {
		style = s;
	}

	/**
	 * Always null in this stub; Qt returns the brush's gradient when the brush is a gradient
	 * brush.
	 */
	public QGradient gradient() {
		return null;
	}

	public QImage textureImage() {
		return new QImage();
	}
}
