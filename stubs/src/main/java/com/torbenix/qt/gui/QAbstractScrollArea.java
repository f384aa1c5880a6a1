// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.Qt;

public class QAbstractScrollArea extends QFrame {

	public void setVerticalScrollBarPolicy(Qt.ScrollBarPolicy policy) {
	}

	public void setHorizontalScrollBarPolicy(Qt.ScrollBarPolicy policy) {
	}
}
