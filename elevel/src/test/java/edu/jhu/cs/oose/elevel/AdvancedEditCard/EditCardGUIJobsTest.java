/*
 * Tests the editor window's controls around its two drawing scenes, driven through EditorDriver as
 * a user would drive them. Answers to prompts are queued on standard input with answers before the
 * action that asks, and checks read the card and the deck that ViewState holds as current. All
 * tests share one main window and deck, so cards pile up across tests and card counts are compared
 * with their value at the start of a test.
 */
package edu.jhu.cs.oose.elevel.AdvancedEditCard;

import static edu.jhu.cs.oose.elevel.AdvancedEditCard.EditorDriver.*;
import static edu.jhu.cs.oose.elevel.Ui.get;
import static org.junit.Assert.*;

import com.torbenix.qt.core.QRectF;
import com.torbenix.qt.gui.QAbstractButton;
import com.torbenix.qt.gui.QComboBox;
import com.torbenix.qt.gui.QFontInfo;
import com.torbenix.qt.gui.QGraphicsItem;
import com.torbenix.qt.gui.QGraphicsRectItem;
import com.torbenix.qt.gui.QGraphicsTextItem;
import com.torbenix.qt.gui.QKeyEvent;
import com.torbenix.qt.gui.QLayout;
import com.torbenix.qt.gui.QPixmap;
import com.torbenix.qt.gui.QWidget;

import edu.jhu.cs.oose.elevel.dataModel.Card;
import edu.jhu.cs.oose.elevel.dataModel.Deck;
import edu.jhu.cs.oose.elevel.utilities.ClearingTextBox;
import edu.jhu.cs.oose.elevel.utilities.PreferenceCheckBox;
import edu.jhu.cs.oose.elevel.utilities.ViewState;

import java.lang.reflect.Method;

import org.junit.BeforeClass;
import org.junit.Test;

/** The card editor's window jobs (J35, J52-J61), the editor opened by Card→New Card / Edit Card. */
public class EditCardGUIJobsTest {

	@BeforeClass
	public static void openMainWindow() {
		start();
	}

	private static Deck deck() {
		return ViewState.INSTANCE.getCurrentDeck();
	}

	private static String boxText(EditCardGUI gui, String box) {
		QComboBox b = get(gui, box);
		// findText of the edit text must equal currentIndex, so the shown text must also be the
		// selected entry.
		assertEquals("current item", b.findText((String) get(b, "editText")), (int) (Integer) get(b, "currentIndex"));
		return get(b, "editText");
	}

	/** The settings check box for the given card option, clicked by the user. */
	private static void clickSetting(EditCardGUI gui, String option) {
		// The check boxes sit in nested layouts of the editing area and are found by their label.
		QLayout area = get(get(gui, "editingArea"), "layout");
		PreferenceCheckBox box = find(area, option);
		// setChecked alone does not emit clicked, so the state is flipped and clicked is emitted
		// with it, as a real click would.
		box.setChecked(!box.isChecked());
		box.clicked.emit(box.isChecked());
	}

	/**
	 * Depth-first: a nested layout is searched before the item's widget, and null comes back when
	 * no check box has the label.
	 */
	private static PreferenceCheckBox find(QLayout layout, String text) {
		for (int i = 0; i < layout.count(); i++) {
			Object item = layout.itemAt(i);
			if (item instanceof QLayout && find((QLayout) item, text) != null)
				return find((QLayout) item, text);
			QWidget w = layout.itemAt(i).widget();
			if (w instanceof PreferenceCheckBox && ((PreferenceCheckBox) w).text().equals(text))
				return (PreferenceCheckBox) w;
		}
		return null;
	}

	private static void typeInto(QWidget w, String text) throws Exception {
		// keyPressEvent is protected, so it is reached reflectively; invoke dispatches virtually,
		// so the widget's own override gets each key.
		Method m = QWidget.class.getDeclaredMethod("keyPressEvent", QKeyEvent.class);
		m.setAccessible(true);
		for (char c : text.toCharArray())
			m.invoke(w, key(c, String.valueOf(c)));
	}

	@Test
	public void fontFamilyAndSizeAndPenWidthReachBothScenesAndInvalidValuesRestoreTheBox() {
		EditCardGUI gui = newCard();
		QComboBox family = get(gui, "textFontComboBox"), size = get(gui, "textSizeComboBox");
		QComboBox width = get(gui, "penWidthComboBox");
		// Each box applies its value on setEditText, and both scenes must receive family, size and
		// pen width.
		family.setEditText("Arial");
		size.setEditText("18");
		width.setEditText("8");
		for (DrawingGraphicsScene s : new DrawingGraphicsScene[] { question(gui), answer(gui) }) {
			assertEquals("Arial", new QFontInfo(s.font()).family());
			assertEquals(18, s.font().pointSize());
			assertEquals(8, s.penWidth());
		}
		assertEquals("18", boxText(gui, "textSizeComboBox"));
		assertEquals("8", boxText(gui, "penWidthComboBox"));
		// A non-numeric size and a zero pen width are rejected: both boxes return to their last
		// valid text and the scenes keep width 8.
		size.setEditText("abc");
		width.setEditText("0");
		assertEquals("18", boxText(gui, "textSizeComboBox"));
		assertEquals("8", boxText(gui, "penWidthComboBox"));
		assertEquals(8, question(gui).penWidth());
	}

	@Test
	public void penColourGoesToNewShapesAndACancelledChoiceChangesNothing() {
		EditCardGUI gui = newCard();
		QAbstractButton colour = get(gui, "penColorButton");
		// The colour prompt reads its answer from standard input; the empty answer to the second
		// click cancels and leaves the first choice.
		answers("#ff0000");
		colour.clicked.emit(false);
		answers("");
		colour.clicked.emit(false);
		assertEquals(0xffff0000, answer(gui).penColor().rgba());
		tool(gui, RECTANGLE);
		drag(question(gui), 10, 10, 60, 60);
		// A rectangle drawn after the choice uses the chosen colour for its pen.
		assertEquals(0xffff0000, ((QGraphicsRectItem) question(gui).items().get(0)).pen().color().rgba());
	}

	@Test
	public void centerTextCentersTheOnlyTextItem() {
		EditCardGUI gui = newCard();
		DrawingGraphicsScene q = question(gui);
		tool(gui, TEXT);
		// One click with the text tool makes the only item, which centring then moves.
		click(q, 10, 10);
		type(q, "Paris");
		((QAbstractButton) get(gui, "centerQuestion")).clicked.emit(false);
		QRectF r = ((QGraphicsItem) q.items().get(0)).sceneBoundingRect();
		// The centre of the item's scene bounding rect must land at (200,120).
		assertEquals(200, r.x() + r.width() / 2, 0.01);
		assertEquals(120, r.y() + r.height() / 2, 0.01);
	}

	@Test
	public void saveStoresTitleTextsSettingsAndDrawingAndMarksTheDeckChanged() {
		EditCardGUI gui = newCard();
		Card card = ViewState.INSTANCE.getCurrentCard();
		// Cleared first, so the last check proves that save marks the deck changed.
		deck().setHasChanged(false);
		// Read before saving to show that save gives the question a new image.
		QPixmap image = card.getQuestion().getImage();
		((ClearingTextBox) get(gui, "title")).setText("Capital");
		((FocusingTextEdit) get(gui, "hint")).setText("in Europe");
		((FocusingTextEdit) get(gui, "addInfo")).setText("on the Seine");
		clickSetting(gui, "Self-check Answer");
		tool(gui, TEXT);
		click(question(gui), 10, 10);
		type(question(gui), "France?");
		trigger(gui, "saveAct");
		assertEquals("Capital", card.getTitle());
		assertEquals("in Europe", card.getHint().getText());
		assertEquals("on the Seine", card.getAdditionalInfo().getText());
		assertTrue(card.getOptions().get("Self-check Answer"));
		assertEquals("France?", card.getQuestion().getText());
		assertNotSame(image, card.getQuestion().getImage());
		assertTrue(deck().hasChanged());
	}

	@Test
	public void saveAndNewCardEditsANewCardWhoseUndoWorks() {
		EditCardGUI gui = newCard();
		int cards = deck().numCards();
		tool(gui, RECTANGLE);
		drag(question(gui), 10, 10, 60, 60);
		// Save and New appends a card and switches this editor to it, with the new card's question
		// scene as its question scene.
		trigger(gui, "saveNewAct");
		assertEquals(cards + 1, deck().numCards());
		Card next = deck().getLastCard();
		assertSame(next, gui.getEditWindow().getCard());
		assertSame(next.getQuestion().getScene(), question(gui));
		focus(gui, "question");
		tool(gui, RECTANGLE);
		drag(question(gui), 10, 10, 60, 60);
		assertEquals(1, question(gui).items().size());
		// Undo and redo must act on the new scene, not on the scene of the card saved before.
		trigger(gui, "undoAct");
		assertEquals(0, question(gui).items().size());
		trigger(gui, "redoAct");
		assertEquals(1, question(gui).items().size());
	}

	@Test
	public void undoAndRedoReachTheFocusedHintAndInformationEditors() throws Exception {
		EditCardGUI gui = newCard();
		trigger(gui, "saveNewAct");
		FocusingTextEdit hint = get(gui, "hint"), info = get(gui, "addInfo");
		// Each typed character is its own undo step in these editors, as the checks below show.
		typeInto(hint, "ab");
		typeInto(info, "cd");
		hint.setFocus();
		// Undo follows focus: with the hint focused only the hint loses a character.
		trigger(gui, "undoAct");
		assertEquals("a", hint.toPlainText());
		assertEquals("cd", info.toPlainText());
		info.setFocus();
		trigger(gui, "undoAct");
		// Redo then undo on the focused info returns to the state after the first undo, "c".
		trigger(gui, "redoAct");
		trigger(gui, "undoAct");
		assertEquals("c", info.toPlainText());
		assertEquals("a", hint.toPlainText());
	}

	@Test
	public void closingANewCardAsksAndCancelKeepsItWhileNoRemovesIt() {
		EditCardGUI gui = newCard();
		Card card = ViewState.INSTANCE.getCurrentCard();
		answers("Cancel");
		// Cancel keeps the editor open: close returns false and the card stays in the deck.
		assertFalse(gui.close());
		assertTrue(deck().containsCard(card));
		answers("No");
		// No discards the new card: close succeeds and the card leaves the deck.
		assertTrue(gui.close());
		assertFalse(deck().getCards().contains(card));
	}

	@Test
	public void closingAnEditedCardRevertsOnNoAndSavesOnYes() {
		EditCardGUI gui = newCard();
		Card card = ViewState.INSTANCE.getCurrentCard();
		tool(gui, RECTANGLE);
		drag(question(gui), 10, 10, 60, 60);
		trigger(gui, "saveAct");
		// The drawing was saved, so this close asks nothing.
		assertTrue(gui.close());
		// Each round reopens the card and adds an ellipse; No discards it and Yes saves it, so the
		// scene ends with the rectangle and one ellipse, unmodified.
		for (String answer : new String[] { "No", "Yes" }) {
			trigger(main, "editCardAction");
			gui = editor();
			tool(gui, ELLIPSE);
			drag(question(gui), 100, 10, 150, 60);
			answers(answer);
			assertTrue(gui.close());
		}
		assertEquals(2, card.getQuestion().getScene().items().size());
		assertFalse(card.getQuestion().getScene().isModified());
	}

	@Test
	public void noAtTheSavePromptUndoesTextTypedIntoAnExistingCard() {
		EditCardGUI gui = newCard();
		Card card = ViewState.INSTANCE.getCurrentCard();
		tool(gui, TEXT);
		click(question(gui), 10, 10);
		type(question(gui), "Hi");
		trigger(gui, "saveAct");
		assertTrue(gui.close());
		trigger(main, "editCardAction");
		gui = editor();
		tool(gui, TEXT);
		// Double clicking "Hi" with the text tool edits it; No at the close prompt must also undo
		// the typed text, leaving "Hi".
		question(gui).mouseDoubleClickEvent(mouse(20, 25));
		type(question(gui), " there?");
		answers("No");
		assertTrue(gui.close());
		assertEquals("Hi", ((QGraphicsTextItem) card.getQuestion().getScene().items().get(0)).toPlainText());
	}
}
