// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.Qt;

public class QCheckBox extends QAbstractButton {

	public QCheckBox(String text) {
		setText(text);
		setCheckable(true);
	}

	public void setCheckState(Qt.CheckState state) {
		setChecked(state == Qt.CheckState.Checked);
	}
}
