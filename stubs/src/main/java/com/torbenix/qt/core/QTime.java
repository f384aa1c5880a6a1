// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.core;

public class QTime {
	private final int secs;

	public QTime(int h, int m, int s) {
		this(h * 3600 + m * 60 + s);
	}

	private QTime(int secs) {
		this.secs = ((secs % 86400) + 86400) % 86400;
	}

	public QTime addSecs(int s) {
		return new QTime(secs + s);
	}

	public int second() {
		return secs % 60;
	}

	/** Knows the hh, mm and ss fields, enough for "mm:ss". */
	public String toString(String format) {
		return format.replace("hh", two(secs / 3600)).replace("mm", two(secs / 60 % 60)).replace("ss", two(second()));
	}

	private static String two(int v) {
		return v < 10 ? "0" + v : String.valueOf(v);
	}
}
