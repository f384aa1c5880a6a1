/*
 * Drives PreferenceWindow by emitting the signals a user's click emits. Each choice is checked in
 * the Preferences singleton and in a fresh Preferences that rereads the stored settings. The
 * stored settings are reset once for the class. Tests that move the export location put folder
 * back, since every test shares those settings. Widgets are found by the text they show.
 */
package edu.jhu.cs.oose.elevel.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torbenix.qt.gui.QAbstractButton;
import com.torbenix.qt.gui.QButtonGroup;
import com.torbenix.qt.gui.QRadioButton;
import com.torbenix.qt.gui.QWidget;

import edu.jhu.cs.oose.elevel.Ui;
import edu.jhu.cs.oose.elevel.utilities.PreferenceCheckBox;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The preferences window (J75-J86) and the settings kept between runs (J88). */
public class PreferenceWindowTest {
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	static String folder;

	/**
	 * Each pair is a check box label and the preference key it writes as "true" or "false".
	 */
	static final String[][] BOXES = { { "Enable splash screen", "SHOW_SPLASH" },
			{ "Open previously open decks at startup", "OPEN_PREVIOUS" }, { "Show the timer", "SHOW_TIMER" },
			{ "Show the current percent correct", "SHOW_SCORE" }, { "Allow hints", "ALLOW_HINTS" },
			{ "Always show preferences on testing", "SHOW_TEST_PREFERENCES" }, { "Repeat cards", "REPEAT_CARDS" } };

	@BeforeClass
	public static void settings() throws Exception {
		// Stored with a trailing "/", as the window stores a chosen folder.
		folder = tmp.newFolder("decks").getPath() + "/";
		Ui.settings("SHOW_SPLASH", "true", "DEFAULT_EXPORT_LOCATION", folder, "OPEN_PREVIOUS", "false",
				"SHOW_TIMER", "true", "ALLOW_HINTS", "true", "SHOW_SCORE", "true", "SHOW_TEST_PREFERENCES", "true",
				"DEFAULT_ALGORITHM", "SEQUENTIAL", "REPEAT_CARDS", "false");
	}

	/**
	 * Returns the first button, depth first, whose text matches exactly; null if none, so a wrong
	 * label fails at first use.
	 */
	static QAbstractButton button(QWidget parent, String text) {
		for (QWidget o : Ui.widgets(parent))
			if (o instanceof QAbstractButton && ((QAbstractButton) o).text().equals(text))
				return (QAbstractButton) o;
		return null;
	}

	/** A user click: the button toggles, then clicked (and a radio button's group) reports it. */
	static void click(QAbstractButton b) {
		// A check box flips, but a radio button stays checked, as clicking it does; e.g. a checked
		// box becomes unchecked, a checked radio stays checked.
		b.setChecked(!b.isChecked() || b instanceof QRadioButton);
		b.clicked.emit(b.isChecked());
		// A radio button's choice also goes to its private group, which reports it through
		// buttonClicked.
		if (b instanceof QRadioButton)
			Ui.<QButtonGroup> get(b, "group").buttonClicked.emit(b);
	}

	@Test
	public void everyChoiceIsStoredAndKeptForTheNextRun() {
		PreferenceWindow p = new PreferenceWindow(new QWidget());
		for (String[] box : BOXES) {
			PreferenceCheckBox b = (PreferenceCheckBox) button(p, box[0]);
			// After the click the key must hold the opposite value, e.g. was true gives "false".
			boolean was = b.isChecked();
			click(b);
			assertEquals(box[1], String.valueOf(!was), Preferences.getInstance().getValue(box[1]));
		}
		// The radio button writes the upper-case algorithm name.
		click(button(p, "Adaptive"));
		assertEquals("ADAPTIVE", Preferences.getInstance().getValue("DEFAULT_ALGORITHM"));
		p.close();

		// Compared with the singleton key by key, so each choice was written to storage and not
		// only held in memory.
		Preferences next = new Preferences();
		for (String[] box : BOXES)
			assertEquals(box[1], Preferences.getInstance().getValue(box[1]), next.getValue(box[1]));
		assertEquals("ADAPTIVE", next.getValue("DEFAULT_ALGORITHM"));
		// a new window shows the stored choices
		assertTrue(button(new PreferenceWindow(new QWidget()), "Adaptive").isChecked());
	}

	@Test
	public void restoreDefaultsResetsOnlyTheShownPage() {
		Preferences prefs = Preferences.getInstance();
		// Values off their defaults on both pages, so only the shown page should change back.
		prefs.setValue("SHOW_SPLASH", "false");
		prefs.setValue("SHOW_TIMER", "false");
		prefs.setValue("DEFAULT_ALGORITHM", "RANDOM");
		PreferenceWindow p = new PreferenceWindow(new QWidget());
		// Row 1 shows the testing page in the stacked widget.
		p.listWidget.setCurrentRow(1);
		assertSame(p.testing, Ui.get(p.stackedWidget, "current"));
		// Restore reacts to pressed, not clicked.
		button(p, "Restore to Defaults").pressed.emit();
		assertEquals("true", prefs.getValue("SHOW_TIMER"));
		assertEquals("SEQUENTIAL", prefs.getValue("DEFAULT_ALGORITHM"));
		// SHOW_SPLASH is on the first page, so restoring the testing page leaves it alone.
		assertEquals("false", prefs.getValue("SHOW_SPLASH"));
		// The shown radio button follows the restored value.
		assertTrue(button(p.testing, "Sequential").isChecked());
		p.listWidget.setCurrentRow(0);
		p.restoreDefaults();
		assertEquals("true", prefs.getValue("SHOW_SPLASH"));
		// The default export folder is "Documents/E-Level" under the user's home, with a trailing
		// "/".
		assertEquals(new File(System.getProperty("user.home"), "Documents/E-Level").getPath() + "/",
				prefs.getValue("DEFAULT_EXPORT_LOCATION"));
		// Puts back the temporary folder for the other tests.
		prefs.setValue("DEFAULT_EXPORT_LOCATION", folder);
	}

	@Test
	public void exportLocationIsChosenOrKept() throws Exception {
		final PreferenceWindow p = new PreferenceWindow(new QWidget());
		final String other = tmp.newFolder("other").getPath();
		// The one answer is the folder typed at the prompt.
		Ui.run(new Runnable() {
			public void run() {
				click(button(p, "Change Export Location"));
			}
		}, other);
		assertEquals(other + "/", new Preferences().getValue("DEFAULT_EXPORT_LOCATION"));
		// The label shows the new folder, ending in "/other".
		assertTrue(Ui.text(Ui.<QWidget> get(p, "exportLabel")).endsWith("/other"));
		Ui.run(new Runnable() {
			public void run() {
				// An empty answer cancels the prompt and keeps the previous folder.
				p.changeExportLocation();
			}
		}, "");
		assertEquals(other + "/", Preferences.getInstance().getValue("DEFAULT_EXPORT_LOCATION"));
		// a long top-level folder is shown whole
		Preferences.getInstance().setValue("DEFAULT_EXPORT_LOCATION", "/E-Level-decks-2024/");
		assertEquals("/E-Level-decks-2024/", Ui.text(Ui.<QWidget> get(new PreferenceWindow(new QWidget()), "exportLabel")));
		// Puts back the temporary folder for the other tests.
		Preferences.getInstance().setValue("DEFAULT_EXPORT_LOCATION", folder);
	}
}
