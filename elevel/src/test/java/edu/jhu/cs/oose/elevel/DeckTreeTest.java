/*
 * Tests the main window's deck and card actions, the deck tree and the card area. One MainWindow
 * is built once with its settings written first, and closeDecks runs before each test so that each
 * test starts with no open deck. Decks are made with Ui.deck from question and answer strings in
 * pairs; a deck or card is selected by making its tree index current, actions are triggered by
 * name with optional answers to their prompts, and opened windows are found among the main
 * window's children.
 */
package edu.jhu.cs.oose.elevel;

import static edu.jhu.cs.oose.elevel.Ui.deck;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torbenix.qt.core.QModelIndex;
import com.torbenix.qt.core.QObject;
import com.torbenix.qt.core.Qt;
import com.torbenix.qt.gui.QApplication;
import com.torbenix.qt.gui.QKeyEvent;
import com.torbenix.qt.gui.QPushButton;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.EditCardGUI;
import edu.jhu.cs.oose.elevel.dataModel.Card;
import edu.jhu.cs.oose.elevel.dataModel.Deck;
import edu.jhu.cs.oose.elevel.dataModel.TestStat;
import edu.jhu.cs.oose.elevel.graphing.GraphWindowGUI;
import edu.jhu.cs.oose.elevel.preferences.Preferences;
import edu.jhu.cs.oose.elevel.testTaking.TestWindowGUI;
import edu.jhu.cs.oose.elevel.utilities.ViewState;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Deck and Card menus, the deck tree and the card area (J06, J13-J23, J26-J34). */
public class DeckTreeTest {
	/**
	 * Folder for saved decks; DEFAULT_EXPORT_LOCATION points at it.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	static MainWindow w;
	static DeckTreeGUI tree;
	static DeckTreeModel model;
	static ViewState state = ViewState.INSTANCE;

	@BeforeClass
	public static void start() throws Exception {
		// Settings are written before the application and window exist, so the window opens with
		// no previous decks.
		Ui.settings("OPEN_PREVIOUS", "false", "SHOW_SPLASH", "false",
				"DEFAULT_EXPORT_LOCATION", tmp.getRoot().getPath() + "/", "SHOW_TEST_PREFERENCES", "false");
		QApplication.initialize(new String[0]);
		w = new MainWindow(Preferences.getInstance().getPreviouslyOpenDecks());
		tree = Ui.get(w, "treeView");
		model = Ui.get(w, "treeModel");
	}

	@Before
	public void closeDecks() {
		Ui.closeDecks();
	}

	static void select(Object deckOrCard) {
		// The tree's current index is what the tests treat as the user's selection.
		tree.setCurrentIndex(model.valueToIndex(deckOrCard));
	}

	static Object selected() {
		return model.indexToValue(tree.currentIndex());
	}

	/**
	 * Windows are returned in child order, so the tests expect the newest one last.
	 */
	static <T> List<T> windows(Class<T> type) {
		List<T> l = new ArrayList<T>();
		for (QObject o : w.children())
			if (type.isInstance(o))
				l.add(type.cast(o));
		return l;
	}

	static boolean enabled(String action) {
		return Ui.<Boolean> get(Ui.get(w, action), "enabled");
	}

	@Test
	public void actionsFollowDecksAndSelection() {
		assertFalse(enabled("newCardAction") || enabled("closeDeckAction") || enabled("testDeckAction"));
		assertFalse(enabled("saveDeckAction") || enabled("saveDeckAsAction"));
		// An empty deck enables adding cards, closing and saving, but testing, shuffling, printing
		// and graphing need cards.
		Deck d = deck("Empty");
		assertTrue(enabled("newCardAction") && enabled("closeDeckAction") && enabled("saveDeckAction"));
		assertFalse(enabled("testDeckAction") || enabled("shuffleAction") || enabled("printAction") || enabled("graphAction"));
		Card c = new Card();
		state.addCard(c);
		assertSame(c, selected());
		assertTrue(enabled("editCardAction") && enabled("deleteCardAction") && enabled("testDeckAction"));
		// Selecting the deck keeps testing enabled but disables the card-only actions.
		select(d);
		assertTrue(enabled("testDeckAction"));
		assertFalse(enabled("editCardAction") || enabled("deleteCardAction") || enabled("duplicateCardAction") || enabled("renameCardAction"));
	}

	@Test
	public void testAndChallengeStartWithStoredOrChosenOptions() {
		Preferences p = Preferences.getInstance();
		Deck d = deck("Quiz", "1", "one", "2", "two");
		p.setValue("SHOW_TEST_PREFERENCES", "false");
		p.setValue("DEFAULT_ALGORITHM", "RANDOM");
		// With the options prompt off, the test opens at once with the stored algorithm.
		Ui.trigger(w, "testDeckAction");
		List<TestWindowGUI> tests = windows(TestWindowGUI.class);
		assertEquals(1, tests.size());
		assertEquals("Testing", Ui.<String> call(tests.get(0), "windowTitle"));
		assertEquals("RANDOM", tests.get(0).getTestWindow().getPreference("DEFAULT_ALGORITHM"));

		p.setValue("SHOW_TEST_PREFERENCES", "true");
		// With the prompt on, an empty answer opens no window, while "y" opens a second one with
		// front-to-back on.
		Ui.trigger(w, "testDeckAction", "");
		assertEquals(1, windows(TestWindowGUI.class).size());
		Ui.trigger(w, "testDeckAction", "y");
		assertEquals("true", windows(TestWindowGUI.class).get(1).getTestWindow().getPreference("TEST_FRONT_TO_BACK"));

		// the challenge needs a recent test with a missed card
		assertTrue(Ui.trigger(w, "eLvlChallengeDeckAction", "y", "").contains("Could not generate"));
		assertEquals(2, windows(TestWindowGUI.class).size());
		// A test stat dated now that missed card 1 makes the challenge possible, and its deck
		// holds exactly that card.
		TestStat s = new TestStat(System.currentTimeMillis());
		s.addIncorrectlyAnsweredCard(d.getCard(1).getID());
		d.addTestStat(s);
		p.setValue("SHOW_TEST_PREFERENCES", "false");
		Ui.trigger(w, "eLvlChallengeDeckAction");
		TestWindowGUI g = windows(TestWindowGUI.class).get(2);
		assertEquals("E Level Challenge", Ui.<String> call(g, "windowTitle"));
		assertEquals(Arrays.asList(d.getCard(1)), ((Deck) Ui.get(g.getTestWindow(), "deck")).getCards());
	}

	@Test
	public void renameDeckAndCardThroughTheTree() {
		Deck d = deck("Old", "q", "a");
		d.setHasChanged(false);
		select(d);
		// The returned text contains the old name; renaming sets hasChanged, which was cleared
		// just before.
		assertTrue(Ui.trigger(w, "renameDeckAction", "New").contains("Old"));
		assertEquals("New", model.text(d));
		assertTrue(d.hasChanged());
		Card c = d.getCard(0);
		select(c);
		Ui.trigger(w, "renameCardAction", "Title");
		assertEquals("Title", c.getTitle());
		// An empty answer leaves the title as it was.
		Ui.trigger(w, "renameCardAction", "");
		assertEquals("Title", c.getTitle());
		// Role 2 is Qt's edit role; an empty title set through the model is kept, and the tree
		// then shows the question instead.
		model.setData(model.valueToIndex(c), "", 2);
		assertEquals("q", model.text(c)); // an empty title shows the question
	}

	@Test
	public void shuffleReordersWithOrWithoutASelectedCard() {
		// With forty cards, a shuffle that keeps the order is practically impossible, so the
		// inequality check is reliable.
		String[] qa = new String[40];
		for (int i = 0; i < qa.length; i++)
			qa[i] = "c" + i;
		Deck d = deck("Shuffle", qa);
		List<Card> before = new ArrayList<Card>(d.getCards());
		select(d);
		Ui.trigger(w, "shuffleAction");
		assertNotEquals(before, d.getCards());
		assertSame(d, selected());
		select(d.getCard(3));
		Ui.trigger(w, "shuffleAction");
		// With a card selected, the card now at index 3 after the shuffle is both current and
		// selected.
		assertSame(d.getCard(3), state.getCurrentCard());
		assertSame(d.getCard(3), selected());
	}

	@Test
	public void closeDeckAsksToSaveAChangedDeck() throws Exception {
		Deck a = deck("A");
		a.setHasChanged(false);
		Deck b = deck("B", "q", "a");
		File file = new File(tmp.getRoot(), "b.elvl");
		b.setDiskLocation(file.getPath());
		// closeDeckAction closes the current deck, B, the one added last; Cancel at the save
		// prompt keeps both.
		Ui.trigger(w, "closeDeckAction", "Cancel");
		assertEquals(2, state.getNumDecks());
		// No closes B without writing its file and makes A current.
		Ui.trigger(w, "closeDeckAction", "No");
		assertEquals(Arrays.asList(a), state.getDecks());
		assertFalse(file.exists());
		assertSame(a, state.getCurrentDeck());
		Deck c = deck("C", "q", "a");
		c.setDiskLocation(file.getPath());
		// Yes writes C before closing; reading the file back gives its name.
		Ui.trigger(w, "closeDeckAction", "Yes");
		assertEquals("C", Deck.readFromDisk(file.getPath()).getName());
		// A was marked unchanged, so it closes with no answer, and with no deck left the action is
		// disabled.
		Ui.trigger(w, "closeDeckAction");
		assertEquals(0, state.getNumDecks());
		assertFalse(enabled("closeDeckAction"));
		// a save that fails keeps the deck open
		Deck e = deck("E", "q", "a");
		// The folder "none" does not exist in the fresh temporary folder, so the save fails, an
		// error is shown and E stays open.
		e.setDiskLocation(new File(tmp.getRoot(), "none/e.elvl").getPath());
		assertTrue(Ui.trigger(w, "closeDeckAction", "Yes").contains("An I/O error has occurred!"));
		assertEquals(Arrays.asList(e), state.getDecks());
	}

	@Test
	public void graphShowsTheDeckStatistics() throws Exception {
		Deck d = deck("G", "q", "a");
		d.addTestStat(new TestStat(System.currentTimeMillis()));
		d.addTestStat(new TestStat(System.currentTimeMillis()));
		Ui.trigger(w, "graphAction");
		GraphWindowGUI g = windows(GraphWindowGUI.class).get(0);
		assertEquals("Graph Statistics", Ui.<String> call(g, "windowTitle"));
		// The graph window gets the deck's statistics in the same order.
		assertEquals(new ArrayList<TestStat>(d.getTestStatistics()), g.getGraphWindow().getDeckStat());
	}

	@Test
	public void newDeleteAndDuplicateCard() {
		Deck d = deck("Cards", "q1", "a1", "q2", "a2");
		int editors = windows(EditCardGUI.class).size();
		// New Card appends a third card, makes it current and opens an editor for it.
		Ui.trigger(w, "newCardAction");
		assertEquals(3, d.numCards());
		assertSame(d.getCard(2), state.getCurrentCard());
		assertEquals(editors + 1, windows(EditCardGUI.class).size());
		// Deleting the current last card makes the card before it current.
		Ui.trigger(w, "deleteCardAction");
		assertEquals(2, d.numCards());
		assertSame(d.getCard(1), state.getCurrentCard());
		select(d.getCard(0));
		Ui.trigger(w, "deleteCardAction");
		assertEquals("q2", state.getCurrentCard().getQuestion().getText());
		// The copy follows the original with the same question and is selected.
		Ui.trigger(w, "duplicateCardAction");
		assertEquals(2, d.numCards());
		assertEquals("q2", d.getCard(1).getQuestion().getText());
		assertSame(d.getCard(1), selected());
	}

	@Test
	public void treeSelectionMenusDoubleClickAndDeleteKey() throws Exception {
		Deck d = deck("Tree", "q1", "a1", "q2", "a2");
		d.setHasChanged(false);
		Card c = d.getCard(1);
		select(c);
		assertSame(c, state.getCurrentCard());
		select(d);
		assertSame(d, state.getCurrentDeck());
		assertEquals(null, state.getCurrentCard());

		// A double click with the deck current expands it; with a card current it opens an editor.
		tree.mouseDoubleClickEvent(null);
		assertTrue(tree.isExpanded(model.valueToIndex(d)));
		select(c);
		int editors = windows(EditCardGUI.class).size();
		tree.mouseDoubleClickEvent(null);
		assertEquals(editors + 1, windows(EditCardGUI.class).size());

		// QKeyEvent is built reflectively; the tree reacts to the key's release.
		Constructor<QKeyEvent> k = QKeyEvent.class.getDeclaredConstructor(int.class, String.class);
		k.setAccessible(true);
		QKeyEvent delete = k.newInstance(Qt.Key.Key_Delete.value(), "");
		select(c);
		tree.keyReleaseEvent(delete);
		assertEquals(1, d.numCards());
		// Cleared so that Delete on the deck closes it with no save prompt to answer.
		d.setHasChanged(false);
		select(d);
		tree.keyReleaseEvent(delete);
		assertEquals(0, state.getNumDecks());
	}

	@Test
	public void dragCardsAndDecks() {
		Deck a = deck("A", "a1", "x", "a2", "x");
		Deck b = deck("B", "b1", "x");
		Deck c = deck("C", "c1", "x");
		Card moving = a.getCard(0);
		int id = moving.getID();
		select(moving); // a drag starts with a press on the item
		QModelIndex from = model.valueToIndex(moving);
		// Row -1 with B's index as parent drops onto deck B, appending the card there; the card
		// keeps its ID.
		model.dropMimeData(model.mimeData(Arrays.asList(from)), null, -1, 0, model.valueToIndex(b));
		assertEquals(1, a.numCards());
		assertSame(moving, b.getCard(1));
		assertEquals(id, moving.getID());

		// a deck dropped just below the last deck moves to the end
		select(a);
		// A top-level drop at row 3 of [A,B,C] moves A to the end and keeps it selected.
		model.dropMimeData(model.mimeData(Arrays.asList(model.valueToIndex(a))), null, 3, 0, null);
		assertEquals(Arrays.asList(b, c, a), state.getDecks());
		assertSame(a, selected());
		// a deck dropped between the next two decks lands between them
		select(b);
		// Dropped at row 2 of [B,C,A], B lands between C and A.
		model.dropMimeData(model.mimeData(Arrays.asList(model.valueToIndex(b))), null, 2, 0, null);
		assertEquals(Arrays.asList(c, b, a), state.getDecks());

		// a deck dropped onto a deck is merged into it and closed
		select(b);
		// B holds b1 and the moved a1; merged into C they follow c1, giving three cards with b1 at
		// index 1, and B is closed.
		model.dropMimeData(model.mimeData(Arrays.asList(model.valueToIndex(b))), null, -1, 0, model.valueToIndex(c));
		assertEquals(Arrays.asList(c, a), state.getDecks());
		assertEquals(3, c.numCards());
		assertEquals("b1", c.getCard(1).getQuestion().getText());
	}

	@Test
	public void cardAreaShowsCardAndSteps() {
		Deck d = deck("Area", "q1", "a1", "q2", "a2", "q3", "a3");
		CardAreaGUI area = Ui.get(w, "cardArea");
		select(d);
		// The logo shows while a deck is selected and is hidden once a card is.
		assertFalse(Ui.<Boolean> get(Ui.get(area, "logoImage"), "explicitlyHidden"));
		select(d.getCard(0));
		assertTrue(Ui.<Boolean> get(Ui.get(area, "logoImage"), "explicitlyHidden"));
		QPushButton previous = null, next = null;
		// The buttons are told apart by the "Next" label; any other push button is taken as
		// previous.
		for (QObject o : area.children())
			if (o instanceof QPushButton) {
				if (((QPushButton) o).text().equals("Next"))
					next = (QPushButton) o;
				else
					previous = (QPushButton) o;
			}
		int widgets = Ui.widgets(area).size();
		next.clicked.emit(false);
		// Stepping replaces the card's cell widgets, so their count stays the same.
		assertEquals(widgets, Ui.widgets(area).size()); // the next card's cells replace the last ones
		assertSame(d.getCard(1), state.getCurrentCard());
		assertSame(d.getCard(1), selected());
		previous.clicked.emit(false);
		// From card 1, two steps back reach card 0 and then wrap to the last card, index 2.
		previous.clicked.emit(false);
		assertSame(d.getCard(2), selected());
	}
}
