// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.Qt;

public class QDialogButtonBox extends QWidget {

	public enum ButtonRole {
		AcceptRole, RejectRole, ActionRole
	}

	public QDialogButtonBox() {
	}

	public QDialogButtonBox(Qt.Orientation orientation) {
	}

	public void addButton(QAbstractButton button, ButtonRole role) {
		contain(button);
	}
}
