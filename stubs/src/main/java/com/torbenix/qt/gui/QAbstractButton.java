// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

/** clicked fires on user clicks only; toggled on every change of the checked state. */
public abstract class QAbstractButton extends QWidget {
	public final Signal1<Boolean> clicked = new Signal1<Boolean>();
	public final Signal0 pressed = new Signal0();
	public final Signal1<Boolean> toggled = new Signal1<Boolean>();

	private String text = "";
	private boolean checkable;
	private boolean checked;
	QButtonGroup group;

	public String text() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setIcon(QIcon icon) {
	}

	public void setCheckable(boolean checkable) {
		this.checkable = checkable;
	}

	public void setChecked(boolean checked) {
		if (!checkable || checked == this.checked)
			return;
		if (!checked && group != null && group.isExclusive())
			return;
		this.checked = checked;
		if (checked && group != null)
			group.checkedChanged(this);
		toggled.emit(checked);
	}

	public boolean isChecked() {
		return checked;
	}
}
