/*
 * Starts the program through ELevel.main with a splash screen on, two decks stored for reopening
 * and no export folder. The temporary folder path is the only typed answer, and it must be read by
 * the folder prompt. Afterwards both decks are open, the empty Alpha is current, the folder is
 * stored with a trailing "/", and the stored open-deck list is empty.
 */
package edu.jhu.cs.oose.elevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torbenix.qt.core.QSettings;

import edu.jhu.cs.oose.elevel.dataModel.Card;
import edu.jhu.cs.oose.elevel.dataModel.CardSection;
import edu.jhu.cs.oose.elevel.dataModel.Deck;
import edu.jhu.cs.oose.elevel.preferences.Preferences;
import edu.jhu.cs.oose.elevel.utilities.ViewState;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** J01-J04: ELevel.main with no export folder stored and two decks to re-open, the first one empty. */
public class StartupTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void startAsksForExportFolderAndReopensPreviousDecks() throws Exception {
		String empty = new File(tmp.getRoot(), "alpha.elvl").getPath();
		String full = new File(tmp.getRoot(), "beta.elvl").getPath();
		new Deck("Alpha").writeToDisk(empty);
		Deck beta = new Deck("Beta");
		beta.addCard(new Card(new CardSection("q"), new CardSection("a"), new CardSection(), new CardSection()));
		beta.writeToDisk(full);
		// An empty export location makes startup ask for a folder.
		Ui.settings("OPEN_PREVIOUS", "true", "SHOW_SPLASH", "true", "DEFAULT_EXPORT_LOCATION", "");
		// Same names as Ui.settings, and written after it, because Ui.settings removes the "Open
		// Decks" group.
		QSettings s = new QSettings("OOSE", "E_LEVEL");
		s.beginGroup("Open Decks");
		s.setValue("Alpha", empty);
		s.setValue("Beta", full);
		s.endGroup();
		final String folder = tmp.newFolder("decks").getPath();

		String out = Ui.run(new Runnable() {
			public void run() {
				ELevel.main(new String[0]);
			}
		}, folder);

		assertTrue(out, out.contains("Please select a default directory for E-Level decks:"));
		ViewState state = ViewState.INSTANCE;
		assertEquals(2, state.getNumDecks());
		assertEquals("Alpha", state.getCurrentDeck().getName());
		// The second deck is Beta, holding the one card written above.
		assertEquals(1, state.getDecks().get(1).numCards());
		// the chosen folder is stored with a trailing "/", and the open-deck list is cleared
		Preferences p = new Preferences();
		assertEquals(folder + "/", p.getValue("DEFAULT_EXPORT_LOCATION"));
		assertTrue(p.getPreviouslyOpenDecks().isEmpty());
	}
}
