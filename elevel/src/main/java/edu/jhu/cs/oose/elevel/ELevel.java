/*
 * Starts the application: it initializes Qt, builds the main window from the decks open in the
 * previous session and asks for a default deck directory if none is set. It then shows a splash
 * screen when the SHOW_SPLASH preference is true, shows the window and runs the event loop.
 */
package edu.jhu.cs.oose.elevel;

import com.torbenix.qt.gui.QApplication;
import com.torbenix.qt.gui.QIcon;

import edu.jhu.cs.oose.elevel.preferences.Preferences;

import java.util.List;

public class ELevel {
	public static final String imageLocation = "classpath:images/";

	public static void main(String[] args) {
		QApplication.initialize(args);

		// load previously open decks
		List<String> openDecks = Preferences.getInstance()
				.getPreviouslyOpenDecks();
		MainWindow elevel = new MainWindow(openDecks);

		elevel.setWindowIcon(new QIcon(imageLocation + "icon.png"));
		elevel.setWindowTitle("E-Level");

		// If no export location
		if (!Preferences.getInstance().hasExportLocation()) {
			Preferences.getInstance().changeExportLocation(elevel,
					"Please select a default directory for E-Level decks:");
		}

		// load splash screen
		if (Preferences.getInstance()
				.getValue("SHOW_SPLASH").equals("true")) {
			SplashScreen splashScreen = new SplashScreen(3);
			splashScreen.show();
			splashScreen.raise();
		}

		// Show main window
		elevel.showNormal();
		elevel.raise();
		// Blocks in the Qt event loop until the application quits.
		QApplication.exec();
	}
}
