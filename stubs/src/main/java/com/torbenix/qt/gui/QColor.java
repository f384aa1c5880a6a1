// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

public class QColor {
	public static final QColor black = new QColor(0x000000);
	public static final QColor white = new QColor(0xffffff);
	public static final QColor gray = new QColor(0xa0a0a4);
	public static final QColor darkGray = new QColor(0x808080);
	public static final QColor blue = new QColor(0x0000ff);

	private final int argb;
	private final boolean valid;

	public QColor(int rgb) {
		this(0xff000000 | rgb, true);
	}

	public QColor(QColor other) {
		this(other.argb, other.valid);
	}

	QColor(int argb, boolean valid) {
		this.argb = argb;
		this.valid = valid;
	}

	// An invalid colour, as a cancelled colour dialog gives.
	static QColor invalid() {
		return new QColor(0xff000000, false);
	}

	// A colour from a name ("red") or "#rrggbb"; invalid when the name is unknown.
	static QColor fromName(String name) {
		String n = name == null ? "" : name.trim().toLowerCase();
		if (n.matches("#[0-9a-f]{6}")) {
			return new QColor(Integer.parseInt(n.substring(1), 16));
		}
		String[] names = {"black", "white", "gray", "darkgray", "blue", "red", "green", "yellow", "cyan", "magenta"};
		int[] values = {0x000000, 0xffffff, 0xa0a0a4, 0x808080, 0x0000ff, 0xff0000, 0x00ff00, 0xffff00, 0x00ffff, 0xff00ff};
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(n)) {
				return new QColor(values[i]);
			}
		}
		return invalid();
	}

	public boolean isValid() {
		return valid;
	}

	public int rgba() {
		return argb;
	}

	@Override
	public String toString() {
		return valid ? String.format("#%06x", argb & 0xffffff) : "invalid";
	}
}
