// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.core;

public class QDir {

	private QDir() {
	}

	public static String homePath() {
		String home = System.getProperty("user.home");
		while (home.length() > 1 && home.endsWith("/"))
			home = home.substring(0, home.length() - 1);
		return home;
	}
}
