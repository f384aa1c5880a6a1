// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import java.util.ArrayList;
import java.util.List;

import com.torbenix.qt.core.QObject;

/** buttonClicked fires on user clicks only. */
public class QButtonGroup extends QObject {
	public final Signal1<QAbstractButton> buttonClicked = new Signal1<QAbstractButton>();

	private final List<QAbstractButton> buttons = new ArrayList<QAbstractButton>();
	private boolean exclusive = true;

	public QButtonGroup() {
	}

	public void setExclusive(boolean exclusive) {
		this.exclusive = exclusive;
	}

	boolean isExclusive() {
		return exclusive;
	}

	public void addButton(QAbstractButton button) {
		if (button.group != null)
			button.group.buttons.remove(button);
		button.group = this;
		buttons.add(button);
	}

	public List<QAbstractButton> buttons() {
		return new ArrayList<QAbstractButton>(buttons);
	}

	public QAbstractButton checkedButton() {
		for (QAbstractButton b : buttons)
			if (b.isChecked())
				return b;
		return null;
	}

	/** An exclusive group unchecks the others when one is checked. */
	void checkedChanged(QAbstractButton checked) {
		if (!exclusive)
			return;
		for (QAbstractButton b : buttons) {
			if (b != checked && b.isChecked()) {
				b.group = null;
				b.setChecked(false);
				b.group = this;
			}
		}
	}
}
