// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.QRect;
import com.torbenix.qt.core.Qt;

// Draws nothing. Painting on a QPrinter writes each drawn text and image as a line to standard output.
public class QPainter {
	public enum RenderHint {
		Antialiasing, SmoothPixmapTransform
	}

	public static class RenderHints {
		public RenderHints(RenderHint... hints) {
		}
	}

	private QPrinter printer;

	public QPainter() {
	}

	/**
	 * Qt begins painting on the widget at once, but this constructor begins nothing.
	 */
	public QPainter(QWidget widget) {
	}

	public boolean begin(QPixmap pixmap) {
		printer = null;
		return true;
	}

	public boolean begin(QPrinter printer) {
		this.printer = printer;
		printer.setActive(true);
		return true;
	}

	public boolean end() {
		if (printer != null) {
			printer.setActive(false);
			printer = null;
		}
		return true;
	}

	public void setRenderHints(RenderHints hints) {
	}

	public void setPen(QColor color) {
	}

	public void setPen(Qt.PenStyle style) {
	}

	public void setBrush(QColor color) {
	}

	public void drawRect(int x, int y, int w, int h) {
	}

	public void drawRect(QRect r) {
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
	}

	public void drawText(int x, int y, String text) {
		if (printer != null) {
			printer.print("text at (" + x + "," + y + "): " + text);
		}
	}

	/**
	 * The flags are ignored, while in Qt they set alignment and wrapping within the rect.
	 */
	public void drawText(QRect r, int flags, String text) {
		if (printer != null) {
			printer.print("text in " + describe(r) + ": " + text);
		}
	}

	public void drawImage(QRect r, QImage image) {
		if (printer != null) {
			String size = image.image() == null ? "null image" : image.image().getWidth() + "x" + image.image().getHeight() + " image";
			printer.print(size + " in " + describe(r));
		}
	}

	private static String describe(QRect r) {
		return r.width() + "x" + r.height() + " box centred at (" + r.center().x() + "," + r.center().y() + ")";
	}
}
