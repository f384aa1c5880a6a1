/*
 * Exercises the main window's File and Help actions on one window, built once for the whole class
 * the way the program's start builds it, with decks saved under a temporary folder. The stored
 * settings are rewritten before the application starts, so no splash screen shows, no earlier
 * decks reopen, and new decks default to the temporary "decks" folder. Tests share the ViewState
 * singleton with the window, so assertions read open decks straight from it; closeDecks empties it
 * before each test. Each action runs through Ui.trigger, whose extra arguments are the lines typed
 * at its prompts, and a test fails if any answer goes unread.
 */
package edu.jhu.cs.oose.elevel;

import static edu.jhu.cs.oose.elevel.Ui.deck;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torbenix.qt.core.QObject;
import com.torbenix.qt.gui.QApplication;
import com.torbenix.qt.gui.QLineEdit;
import com.torbenix.qt.gui.QPushButton;

import edu.jhu.cs.oose.elevel.dataModel.Deck;
import edu.jhu.cs.oose.elevel.dataModel.TestStat;
import edu.jhu.cs.oose.elevel.preferences.PreferenceWindow;
import edu.jhu.cs.oose.elevel.preferences.Preferences;
import edu.jhu.cs.oose.elevel.utilities.ViewState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** File and Help menus and exit (J05, J07-J12, J24, J25) on a MainWindow built as ELevel.main builds it. */
public class MainWindowFileTest {
	/**
	 * A class rule, because w and dir are static and outlive single tests; the folder is deleted
	 * after the last test.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	static MainWindow w;
	static File dir;
	/**
	 * The same singleton the window updates, so the tests see every deck it opens, saves or
	 * closes.
	 */
	static ViewState state = ViewState.INSTANCE;

	@BeforeClass
	public static void start() throws Exception {
		dir = tmp.newFolder("decks");
		// Must run before MainWindow reads Preferences; the export folder keeps the trailing "/"
		// the program stores.
		Ui.settings("OPEN_PREVIOUS", "false", "SHOW_SPLASH", "false", "DEFAULT_EXPORT_LOCATION", dir.getPath() + "/");
		// The application must exist before any widget is created.
		QApplication.initialize(new String[0]);
		// Ui.settings has just removed the "Open Decks" group, so no deck is handed in here.
		w = new MainWindow(Preferences.getInstance().getPreviouslyOpenDecks());
	}

	@Before
	public void closeDecks() {
		// Decks left by an earlier test would otherwise change counts such as getNumDecks and
		// which deck is current.
		Ui.closeDecks();
	}

	/**
	 * Opens a deck through the new-deck dialog: fills in the name, opens the options, then presses
	 * export and OK, typing folder at the folder prompt; an empty folder answers as a cancelled
	 * prompt.
	 */
	static DeckDialog dialog(String name, String folder) {
		// the dialog has no parent (newDeck), so it is built here as newDeck builds it
		Ui.trigger(w, "newDeckAction");
		final DeckDialog dlg = new DeckDialog(w);
		// Wiring closing to addDeck makes OK open the deck, as the dialog built by newDeck does.
		dlg.closing.connect(state, "addDeck(Deck)");
		((QLineEdit) Ui.get(dlg, "nameEdit")).setText(name);
		((QPushButton) Ui.get(dlg, "detailsButton")).setChecked(true); // "Options>>" shows the export button
		// The options part must be visible, or the export button that the run below clicks could
		// not be reached by a user.
		assertFalse(Ui.<Boolean> get(Ui.get(dlg, "extension"), "explicitlyHidden"));
		// Both clicks share one run, so the folder answer is read by the export prompt before OK
		// closes the dialog.
		Ui.run(new Runnable() {
			public void run() {
				((QPushButton) Ui.get(dlg, "export")).clicked.emit(false);
				((QPushButton) Ui.get(dlg, "okButton")).clicked.emit(false);
			}
		}, folder);
		return dlg;
	}

	@Test
	public void newDeckTakesNameAndExportFolder() throws Exception {
		// A folder other than the stored default, to show the chosen one is used.
		File other = tmp.newFolder("other");
		dialog("Biology", other.getPath());
		Deck d = state.getCurrentDeck();
		assertEquals("Biology", d.getName());
		// The failure message prints the actual location.
		assertTrue(d.getDiskLocation(), d.getDiskLocation().startsWith(other.getPath() + "/"));
		// A new deck counts as changed until its first save.
		assertTrue(d.hasChanged());
		DeckTreeGUI tree = Ui.get(w, "treeView");
		// Opening the deck also moves the tree's selection onto it.
		assertSame(d, ((DeckTreeModel) Ui.get(w, "treeModel")).indexToValue(tree.currentIndex()));
		Ui.trigger(w, "saveDeckAction");
		// Save writes the name plus ".elvl" into the chosen folder and clears the changed flag.
		assertTrue(new File(other, "Biology.elvl").exists());
		assertFalse(d.hasChanged());

		// an empty name and a cancelled folder prompt give "Default Deck" in the stored folder
		dialog("", "");
		assertEquals("Default Deck", state.getCurrentDeck().getName());
		Ui.trigger(w, "saveDeckAction");
		// With the prompt cancelled, the deck falls back to dir, the stored
		// DEFAULT_EXPORT_LOCATION.
		assertTrue(new File(dir, "Default Deck.elvl").exists());
	}

	@Test
	public void savedDeckOpensWithSameCardsTextsAndStatistics() throws Exception {
		// Opens a two-card deck and makes it current, so the actions below act on it.
		Deck d = deck("Chem", "H2O", "water", "NaCl", "salt");
		// One right and one wrong answer give a percent of 0.5, and card 1 is recorded as missed.
		TestStat stat = new TestStat(System.currentTimeMillis());
		stat.incrementPercent(true);
		stat.incrementPercent(false);
		stat.addIncorrectlyAnsweredCard(d.getCard(1).getID());
		d.addTestStat(stat);
		String path = new File(dir, "chem").getPath();

		// An empty answer cancels Save As, so the deck stays changed and nothing is written.
		Ui.trigger(w, "saveDeckAsAction", "");
		assertTrue(d.hasChanged());
		// The path is typed without an extension; ".elvl" is appended to it.
		Ui.trigger(w, "saveDeckAsAction", path);
		assertEquals(path + ".elvl", d.getDiskLocation());
		assertFalse(d.hasChanged());
		Ui.trigger(w, "closeDeckAction");
		assertEquals(0, state.getNumDecks());

		// An empty answer at the open prompt opens nothing.
		Ui.trigger(w, "loadDeckAction", "");
		assertEquals(0, state.getNumDecks());
		Ui.trigger(w, "loadDeckAction", path + ".elvl");
		Deck r = state.getCurrentDeck();
		// The reopened deck is a new object read from disk, not the one saved earlier.
		assertNotSame(d, r);
		assertEquals("Chem", r.getName());
		assertEquals(2, r.numCards());
		assertEquals("NaCl", r.getCard(1).getQuestion().getText());
		assertEquals("salt", r.getCard(1).getAnswer().getText());
		TestStat s = r.getTestStatistics().iterator().next();
		// One of two answers right gives exactly 0.5, so no tolerance is needed.
		assertEquals(0.5, s.getPercentCorrect(), 0);
		// Card IDs survive the round trip, so the stored statistic still names the saved card.
		assertEquals(Arrays.asList(d.getCard(1).getID()), s.getIncorrectlyAnsweredCards());
		assertEquals(stat.getDate(), s.getDate());

		// Save writes to the deck's own file
		state.setCurrentCardAndDeck(r.getCard(0), r);
		state.renameCurrentCard("Water");
		Ui.trigger(w, "saveDeckAction");
		// Save takes no answer here; reading the file again shows it wrote to the deck's own
		// location.
		assertEquals("Water", Deck.readFromDisk(path + ".elvl").getCard(0).getTitle());
	}

	@Test
	public void openShowsWhyAFileIsNoDeck() throws Exception {
		// Plain text bytes, not a Java serialization stream.
		File text = new File(dir, "text.elvl");
		FileOutputStream f = new FileOutputStream(text);
		f.write("not a deck".getBytes());
		f.close();
		// A valid serialized object, but a String instead of a Deck.
		File other = new File(dir, "string.elvl");
		ObjectOutputStream o = new ObjectOutputStream(new FileOutputStream(other));
		o.writeObject("a string");
		o.close();

		// Each failure prints its own reason to standard output, which trigger returns.
		assertTrue(Ui.trigger(w, "loadDeckAction", text.getPath()).contains("An I/O error has occurred!"));
		assertTrue(Ui.trigger(w, "loadDeckAction", other.getPath()).contains("This Deck is improperly formatted!"));
		assertTrue(Ui.trigger(w, "loadDeckAction", new File(dir, "none.elvl").getPath())
				.contains("The specified file was not found!"));
		// None of the three files opens a deck.
		assertEquals(0, state.getNumDecks());
	}

	@Test
	public void printWritesFrontsThenBacks() {
		deck("Print", "front one", "back one", "front two", "back two");
		// An empty answer declines printing, so no card text appears.
		assertFalse(Ui.trigger(w, "printAction", "").contains("front one"));
		String out = Ui.trigger(w, "printAction", "y");
		int f1 = out.indexOf("front one"), f2 = out.indexOf("front two"), page = out.indexOf("page break");
		// the backs follow on the next page, columns mirrored
		int b2 = out.indexOf("back two"), b1 = out.indexOf("back one");
		// The failure message shows the whole output; indexOf gives -1 for missing text, so 0 <=
		// f1 rules that out. With two cards the backs come out as "back two" then "back one".
		assertTrue(out, 0 <= f1 && f1 < f2 && f2 < page && page < b2 && b2 < b1);
	}

	@Test
	public void exitAsksToSaveChangedDecks() throws Exception {
		// A deck never saved counts as changed, so exit asks about it.
		Deck d = deck("Geo", "q", "a");
		File file = new File(dir, "geo.elvl");
		// With a location set, answering "Yes" saves without asking for a path.
		d.setDiskLocation(file.getPath());
		// With OPEN_PREVIOUS on, exit stores the open decks; the finally block turns it off again
		// for the other tests.
		Preferences.getInstance().setValue("OPEN_PREVIOUS", "true");
		try {
			// Shown first, so isVisible tells whether exit closed the window.
			w.show();
			// Cancel prints the save question and keeps the window open.
			String out = Ui.trigger(w, "exitAction", "Cancel");
			assertTrue(out, out.contains("Save Deck"));
			assertTrue(Ui.<Boolean> call(w, "isVisible"));
			// "No" closes without saving.
			Ui.trigger(w, "exitAction", "No");
			assertFalse(Ui.<Boolean> call(w, "isVisible"));
			assertFalse(file.exists());
			// The deck is still open and unsaved, so exit asks again.
			w.show();
			Ui.trigger(w, "exitAction", "Yes");
			assertFalse(Ui.<Boolean> call(w, "isVisible"));
			assertEquals(1, Deck.readFromDisk(file.getPath()).numCards());
			// A new Preferences reads the stored settings back, so the saved deck's path was kept
			// for the next start.
			assertEquals(Arrays.asList(file.getPath()), new Preferences().getPreviouslyOpenDecks());
		} finally {
			Preferences.getInstance().setValue("OPEN_PREVIOUS", "false");
		}
	}

	@Test
	public void preferencesAndAbout() {
		// The action reads one line, answered empty.
		Ui.trigger(w, "setPreferencesAction", "");
		boolean found = false;
		// The preference window is created as a child of the main window, so the children are
		// searched for it.
		for (QObject o : w.children())
			found |= o instanceof PreferenceWindow;
		assertTrue(found);
		assertTrue(Ui.trigger(w, "aboutELevelAction").contains("Version 0.6"));
	}
}
