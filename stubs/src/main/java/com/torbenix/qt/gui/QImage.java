// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;

import javax.imageio.ImageIO;

// Holds a real (headless) image; a null image when nothing could be loaded.
public class QImage {
	private final BufferedImage image;

	public QImage() {
		this((BufferedImage) null);
	}

	public QImage(String path) {
		this(load(path));
	}

	QImage(BufferedImage image) {
		this.image = image;
	}

	BufferedImage image() {
		return image;
	}

	// Reads a file, or a "classpath:" resource; null when missing or not an image.
	static BufferedImage load(String path) {
		if (path == null) {
			return null;
		}
		try {
			if (path.startsWith("classpath:")) {
				String name = path.substring("classpath:".length());
				ClassLoader loader = Thread.currentThread().getContextClassLoader();
				InputStream in = loader == null ? null : loader.getResourceAsStream(name);
				if (in == null) {
					in = QImage.class.getClassLoader().getResourceAsStream(name);
				}
				if (in == null) {
					return null;
				}
				try {
					return ImageIO.read(in);
				} finally {
					in.close();
				}
			}
			File f = new File(path);
			return f.isFile() ? ImageIO.read(f) : null;
		} catch (Exception e) {
			return null;
		}
	}
}
