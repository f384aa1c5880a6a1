// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.core;

import java.io.ByteArrayOutputStream;

public class QBuffer extends QIODevice {
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

	public QBuffer() {
	}

	public QByteArray buffer() {
		return new QByteArray(bytes.toByteArray());
	}

	public long write(byte[] data) {
		bytes.write(data, 0, data.length);
		return data.length;
	}
}
