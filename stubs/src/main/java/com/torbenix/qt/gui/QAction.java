// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import java.util.ArrayList;
import java.util.List;

import com.torbenix.qt.core.QObject;

public class QAction extends QObject {
	public final Signal1<Boolean> triggered = new Signal1<Boolean>();

	private String text;
	private final List<QKeySequence> shortcuts = new ArrayList<QKeySequence>();
	private boolean enabled = true;

	public QAction(String text, QObject parent) {
		this.text = text;
		setParent(parent);
	}

	/**
	 * The icon is dropped here, while Qt keeps it.
	 */
	public QAction(QIcon icon, String text, QObject parent) {
		this(text, parent);
	}

	public void setShortcut(String shortcut) {
		shortcuts.clear();
		shortcuts.add(new QKeySequence(shortcut));
	}

	public void setShortcuts(List<QKeySequence> shortcuts) {
		this.shortcuts.clear();
		this.shortcuts.addAll(shortcuts);
	}

	/**
	 * Discards the tip, which Qt stores.
	 */
	public void setStatusTip(String tip) {
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** Emits triggered(false), enabled or not. */
	public void trigger() {
		triggered.emit(false);
	}
}
