/*
 * Shows the splash image, kept above other windows, and closes it when a timer started in the
 * constructor fires.
 */
package edu.jhu.cs.oose.elevel;

import com.torbenix.qt.core.QTimer;
import com.torbenix.qt.core.Qt;
import com.torbenix.qt.gui.QPixmap;
import com.torbenix.qt.gui.QSplashScreen;

/**
 * This is the implementation of the QApplication splash screen.
 *
 */
public class SplashScreen extends QSplashScreen {

	public SplashScreen() {
		this(3);
	}

	public SplashScreen(int displayTime) {
		super(new QPixmap(ELevel.imageLocation + "splash.png"),
				Qt.WindowType.WindowStaysOnTopHint);
		QTimer timer = new QTimer();
		timer.timeout.connect(this, "timeOutEvent()");
		// displayTime is in seconds and start takes milliseconds, so the default of 3 becomes
		// 3000.
		timer.start(displayTime * 1000);
	}

	private void timeOutEvent() {
		close();
	}
}
