// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.QRect;

// A printing device with a fixed resolution of 100 dots per inch and US Letter paper
// (8.5 x 11 inches); the page rect is the paper, turned for landscape, less the margins.
// What a painter draws on it, and each page break, is written as a line to standard output.
public class QPrinter {
	public enum Unit {
		Inch
	}

	public enum DuplexMode {
		DuplexShortSide
	}

	public enum Orientation {
		Landscape
	}

	private static final int DPI = 100;
	private double left = 0.5, top = 0.5, right = 0.5, bottom = 0.5;
	private boolean landscape;
	private boolean active;
	private int page = 1;

	public QPrinter() {
	}

	public void setPageMargins(double left, double top, double right, double bottom, Unit unit) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public void setDuplex(DuplexMode mode) {
	}

	public void setDoubleSidedPrinting(boolean on) {
	}

	public void setOrientation(Orientation o) {
		landscape = o == Orientation.Landscape;
	}

	public int logicalDpiX() {
		return DPI;
	}

	public int logicalDpiY() {
		return DPI;
	}

	public QRect pageRect() {
		double w = landscape ? 11 : 8.5;
		double h = landscape ? 8.5 : 11;
		return new QRect((int) Math.round(left * DPI), (int) Math.round(top * DPI),
				(int) Math.round((w - left - right) * DPI), (int) Math.round((h - top - bottom) * DPI));
	}

	public boolean newPage() {
		page++;
		print("page break");
		return true;
	}

	void setActive(boolean on) {
		if (on && !active) {
			page = 1;
		}
		active = on;
	}

	void print(String line) {
		System.out.println("[printer page " + page + "] " + line);
	}
}
