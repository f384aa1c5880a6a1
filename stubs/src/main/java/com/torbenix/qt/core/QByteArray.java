// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.core;

public class QByteArray {
	private final byte[] data;

	QByteArray(byte[] data) {
		this.data = data.clone();
	}

	public byte[] toByteArray() {
		return data.clone();
	}
}
