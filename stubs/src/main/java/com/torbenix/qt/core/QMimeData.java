// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.core;

import java.util.ArrayList;
import java.util.List;

import com.torbenix.qt.QtJambiObject;

/** Holds no formats until text is set; nothing in E-Level sets an image or URLs. */
public class QMimeData extends QObject {
	private String text;
	private Object image;
	private final List<QUrl> urls = new ArrayList<QUrl>();

	public QMimeData() {
	}

	protected QMimeData(QtJambiObject.QPrivateConstructor p) {
	}

	public boolean hasImage() {
		return image != null;
	}

	public Object imageData() {
		return image;
	}

	public boolean hasText() {
		return text != null;
	}

	public String text() {
		return text == null ? "" : text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean hasUrls() {
		return !urls.isEmpty();
	}

	public List<QUrl> urls() {
		return new ArrayList<QUrl>(urls);
	}
}
