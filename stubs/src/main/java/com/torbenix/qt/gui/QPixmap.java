// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import com.torbenix.qt.core.QIODevice;
import com.torbenix.qt.core.QSize;
import com.torbenix.qt.core.Qt;

// Holds a real (headless) image; a null pixmap when it has none.
public class QPixmap {
	private BufferedImage image;

	public QPixmap() {
	}

	public QPixmap(String path) {
		image = QImage.load(path);
	}

	public QPixmap(QSize size) {
		// A zero size still gives a 1 by 1 image here; Qt makes a null pixmap.
		image = new BufferedImage(Math.max(1, size.width()), Math.max(1, size.height()), BufferedImage.TYPE_INT_ARGB);
	}

	QPixmap(BufferedImage image) {
		this.image = image;
	}

	public static QPixmap fromImage(QImage img) {
		return new QPixmap(copy(img.image()));
	}

	int width() {
		return image == null ? 0 : image.getWidth();
	}

	int height() {
		return image == null ? 0 : image.getHeight();
	}

	public void fill(QColor c) {
		if (image != null) {
			Graphics2D g = image.createGraphics();
			g.setColor(new java.awt.Color(c.rgba(), true));
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			g.dispose();
		}
	}

	public QPixmap scaled(int w, int h, Qt.AspectRatioMode mode) {
		if (image == null || w <= 0 || h <= 0) {
			return new QPixmap();
		}
		// KeepAspectRatioByExpanding stretches to w by h here; Qt scales it to cover the box.
		if (mode == Qt.AspectRatioMode.KeepAspectRatio) {
			double f = Math.min((double) w / image.getWidth(), (double) h / image.getHeight());
			w = Math.max(1, (int) Math.round(image.getWidth() * f));
			h = Math.max(1, (int) Math.round(image.getHeight() * f));
		}
		BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = out.createGraphics();
		g.drawImage(image.getScaledInstance(w, h, Image.SCALE_FAST), 0, 0, null);
		g.dispose();
		return new QPixmap(out);
	}

	public QPixmap scaled(int w, int h, Qt.AspectRatioMode mode, Qt.TransformationMode t) {
		// The transformation mode is ignored: unlike Qt, SmoothTransformation still scales with
		// SCALE_FAST.
		return scaled(w, h, mode);
	}

	public boolean loadFromData(byte[] data, String format) {
		try {
			BufferedImage img = data == null || data.length == 0 ? null : ImageIO.read(new ByteArrayInputStream(data));
			if (img != null) {
				image = copy(img);
			}
			return img != null;
		} catch (Exception e) {
			return false;
		}
	}

	public boolean save(QIODevice device, String format) {
		if (image == null) {
			return false;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (!ImageIO.write(image, format == null ? "PNG" : format, out)) {
				return false;
			}
			device.write(out.toByteArray());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public QImage toImage() {
		return new QImage(copy(image));
	}

	private static BufferedImage copy(BufferedImage src) {
		if (src == null) {
			return null;
		}
		BufferedImage out = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = out.createGraphics();
		g.drawImage(src, 0, 0, null);
		g.dispose();
		return out;
	}
}
