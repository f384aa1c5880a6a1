// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.core;

public class QUrl {
	private final String url;

	QUrl(String url) {
		this.url = url == null ? "" : url;
	}

	public boolean isEmpty() {
		return url.isEmpty();
	}

	/** A local path for file: URLs, otherwise "". */
	public String toLocalFile() {
		if (!url.startsWith("file:"))
			return "";
		try {
			return new java.io.File(new java.net.URI(url)).getPath();
		} catch (Exception e) {
			return url.substring("file:".length());
		}
	}
}
