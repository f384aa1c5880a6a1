// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt;

public class QSysInfo {

	private QSysInfo() {
	}

	private static boolean osStarts(String prefix) {
		return System.getProperty("os.name", "").startsWith(prefix);
	}

	public static int windowsVersion() {
		return osStarts("Windows") ? 1 : 0;
	}

	public static int macVersion() {
		return osStarts("Mac") ? 1 : 0;
	}
}
