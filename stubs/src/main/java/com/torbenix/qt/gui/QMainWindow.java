// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.Qt;

public class QMainWindow extends QWidget {
	private QMenuBar menuBar;
	private QWidget centralWidget;

	public QMainWindow() {
	}

	public QMainWindow(QWidget parent) {
		setParent(parent);
	}

	public void setMenuBar(QMenuBar menuBar) {
		this.menuBar = menuBar;
		contain(menuBar);
	}

	public QMenuBar menuBar() {
		if (menuBar == null)
			setMenuBar(new QMenuBar());
		return menuBar;
	}

	/**
	 * Here the old central widget is only detached, while Qt deletes it.
	 */
	public void setCentralWidget(QWidget widget) {
		if (centralWidget != null)
			centralWidget.detach();
		centralWidget = widget;
		contain(widget);
	}

	public QToolBar addToolBar(String title) {
		QToolBar bar = new QToolBar();
		bar.setWindowTitle(title);
		addToolBar(Qt.ToolBarArea.TopToolBarArea, bar);
		return bar;
	}

	/**
	 * The area is ignored here, while Qt docks the tool bar in the given area.
	 */
	public void addToolBar(Qt.ToolBarArea area, QToolBar toolBar) {
		contain(toolBar);
	}

	public void addDockWidget(Qt.DockWidgetArea area, QDockWidget dockWidget) {
		contain(dockWidget);
	}
}
