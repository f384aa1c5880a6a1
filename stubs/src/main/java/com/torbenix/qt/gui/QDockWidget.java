// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.Qt;

public class QDockWidget extends QWidget {

	public enum DockWidgetFeature {
		NoDockWidgetFeatures
	}

	public QDockWidget(String title, QWidget parent) {
		setWindowTitle(title);
		setParent(parent);
	}

	public void setFeatures(DockWidgetFeature... features) {
	}

	public void setAllowedAreas(Qt.DockWidgetArea areas) {
	}

	public void setWidget(QWidget widget) {
		contain(widget);
	}
}
