// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.core;

import java.io.File;

public class QFile {

	private QFile() {
	}

	public static boolean exists(String fileName) {
		return new File(fileName).exists();
	}
}
