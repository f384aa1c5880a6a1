// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.Qt;

public class QSplashScreen extends QWidget {
	public QSplashScreen(QPixmap pixmap, Qt.WindowType... flags) {
	}
}
