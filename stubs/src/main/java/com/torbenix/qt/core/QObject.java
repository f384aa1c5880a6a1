// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.core;

import java.util.ArrayList;
import java.util.List;

import com.torbenix.qt.QtJambiObject;

public class QObject extends QtJambiObject {
	private QObject parent;
	private final List<QObject> children = new ArrayList<QObject>();

	public QObject() {
	}

	public String tr(String text) {
		return text;
	}

	public List<QObject> children() {
		return new ArrayList<QObject>(children);
	}

	public void setParent(QObject parent) {
		if (this.parent == parent)
			return;
		if (this.parent != null)
			this.parent.children.remove(this);
		this.parent = parent;
		if (parent != null)
			parent.children.add(this);
	}

	/**
	 * The name is dropped, unlike Qt, where objectName() returns it afterwards.
	 */
	public void setObjectName(String name) {
	}
}
