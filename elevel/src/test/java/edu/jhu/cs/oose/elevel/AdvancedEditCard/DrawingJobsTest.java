/*
 * Tests the card editor's drawing scenes by replaying user input through EditorDriver and
 * comparing the text that geometries builds from each scene's items. Each test opens its own card
 * with newCard in the one main window that openMainWindow starts, and most fill the question scene
 * through drawOneOfEach first. Clicks and drags go straight to the scene as press, move and
 * release events, so all coordinates are scene coordinates. Menu work such as copy, paste, undo
 * and redo goes through the editor's actions and acts on the scene whose view has focus.
 */
package edu.jhu.cs.oose.elevel.AdvancedEditCard;

import static edu.jhu.cs.oose.elevel.AdvancedEditCard.EditorDriver.*;
import static edu.jhu.cs.oose.elevel.Ui.get;
import static org.junit.Assert.*;

import com.torbenix.qt.core.QMimeData;
import com.torbenix.qt.core.QPoint;
import com.torbenix.qt.core.QUrl;
import com.torbenix.qt.core.Qt;
import com.torbenix.qt.gui.QApplication;
import com.torbenix.qt.gui.QDropEvent;
import com.torbenix.qt.gui.QGraphicsItemInterface;
import com.torbenix.qt.gui.QGraphicsTextItem;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop.DragDropMimeData;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop.DragDropTextItem;
import edu.jhu.cs.oose.elevel.dataModel.Card;
import edu.jhu.cs.oose.elevel.dataModel.Deck;
import edu.jhu.cs.oose.elevel.utilities.ViewState;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

/** The drawing jobs of the card editor (J36-J51), each in a card opened by Card→New Card. */
public class DrawingJobsTest {

	@BeforeClass
	public static void openMainWindow() {
		// Runs once for the class, so every test adds its card to the same deck and finds its
		// editor among the main window's children.
		start();
	}

	/** A rectangle, an ellipse, a line, a dropped 40x40 image and a typed text, side by side. */
	private static void drawOneOfEach(EditCardGUI gui) throws Exception {
		// Focusing the question view first makes later actions such as undo and copy act on this
		// scene.
		DrawingGraphicsScene q = question(gui);
		focus(gui, "question");
		tool(gui, RECTANGLE);
		// A rectangle drag from (10,10) to (60,60) yields rect [10,10,50,50] with the item at pos
		// (0,0); the ellipse and line follow 90 and 190 units to the right.
		drag(q, 10, 10, 60, 60);
		tool(gui, ELLIPSE);
		drag(q, 100, 10, 150, 60);
		tool(gui, LINE);
		drag(q, 200, 10, 250, 60);
		// The image is written into the decks folder that start created, so the drop carries a
		// real file URL; only its 40x40 size is checked.
		File png = new File(decks, "square.png");
		ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", png);
		QMimeData file = new QMimeData();
		// The file's URL is added to the list obtained for "urls" before the drop places the image
		// at (300,10).
		List<QUrl> urls = get(file, "urls");
		urls.add(create(QUrl.class, new Class<?>[] { String.class }, png.toURI().toString()));
		drop(gui, file, 300, 10);
		tool(gui, TEXT);
		// With the text tool a click starts a text item at (10,150) that receives the typed keys;
		// SELECT afterwards makes later clicks select instead of draw.
		click(q, 10, 150);
		type(q, "Hi");
		tool(gui, SELECT);
	}

	/**
	 * The drop event is built reflectively through create and goes to the question view at view
	 * point (x,y).
	 */
	private static void drop(EditCardGUI gui, QMimeData data, int x, int y) {
		DrawingGraphicsView view = get(gui, "question");
		view.dropEvent(create(QDropEvent.class, new Class<?>[] { QPoint.class, QMimeData.class }, new QPoint(x, y),
				data));
	}

	/**
	 * Each trigger reverts one step of the focused area, so times counts undo steps, not items.
	 */
	private static void undo(EditCardGUI gui, int times) {
		for (int i = 0; i < times; i++)
			trigger(gui, "undoAct");
	}

	@Test
	public void eachToolDrawsItsItemAndShiftKeepsShapesSquare() throws Exception {
		EditCardGUI gui = newCard();
		drawOneOfEach(gui);
		DrawingGraphicsScene q = question(gui);
		// geometries sorts its lines, so the expected text is in class-name order, not drawing
		// order; only the image keeps its place in pos.
		assertEquals("DragDropEllipse[100.0, 10.0, 50.0, 50.0] at 0.0,0.0\n"
				+ "DragDropLine[200.0, 10.0, 250.0, 60.0] at 0.0,0.0\n"
				+ "DragDropPixmap[300.0, 10.0, 40.0, 40.0] at 300.0,10.0\n"
				+ "DragDropRect[10.0, 10.0, 50.0, 50.0] at 0.0,0.0\n"
				+ "DragDropTextItemHi at 10.0,150.0\n", geometries(q));
		assertTrue(q.isModified());
		tool(gui, ELLIPSE);
		// With Shift down, the 60x30 drag from (10,100) to (70,130) gives a 60x60 ellipse: the
		// longer side sets both.
		q.keyPressEvent(key(Qt.Key.Key_Shift.value(), ""));
		drag(q, 10, 100, 70, 130);
		tool(gui, RECTANGLE);
		q.keyPressEvent(key(Qt.Key.Key_Shift.value(), ""));
		// The 30x60 rectangle drag likewise becomes 60x60.
		drag(q, 100, 100, 130, 160);
		// The test expects the most recently drawn item first in items(), hence the rect at index
		// 0.
		List<QGraphicsItemInterface> items = q.items();
		assertEquals("DragDropRect[100.0, 100.0, 60.0, 60.0] at 0.0,0.0", geometry(items.get(0)));
		assertEquals("DragDropEllipse[10.0, 100.0, 60.0, 60.0] at 0.0,0.0", geometry(items.get(1)));
	}

	@Test
	public void selectToolSelectsByRubberBandAndByClick() throws Exception {
		EditCardGUI gui = newCard();
		drawOneOfEach(gui);
		DrawingGraphicsScene q = question(gui);
		// The band from (5,5) to (160,100) encloses the rect and the ellipse but not the line
		// starting at x=200, so two are selected.
		drag(q, 5, 5, 160, 100);
		assertEquals(2, q.selectedItems().size());
		// (225,35) lies on the line y=x-190; the test expects this click to add the line to the
		// current selection, giving three.
		click(q, 225, 35);
		assertEquals(3, q.selectedItems().size());
		// A click on empty space clears the selection; the next click on the line then selects it
		// alone.
		click(q, 390, 230);
		assertEquals(0, q.selectedItems().size());
		click(q, 225, 35);
		assertEquals("DragDropLine", q.selectedItems().get(0).getClass().getSimpleName());
	}

	@Test
	public void eachKindOfItemMovesAndTheMoveCanBeUndone() throws Exception {
		EditCardGUI gui = newCard();
		drawOneOfEach(gui);
		DrawingGraphicsScene q = question(gui);
		String before = geometries(q);
		// Each point lies inside one item: rect, ellipse, on the line, image and text.
		double[][] grips = { { 30, 30 }, { 125, 35 }, { 225, 35 }, { 320, 30 }, { 20, 165 } };
		for (double[] g : grips) {
			click(q, g[0], g[1]);
			drag(q, g[0], g[1], g[0] + 20, g[1] + 30);
		}
		// Shapes go from pos (0,0) to (20,30), the image from (300,10) to (320,40) and the text
		// from (10,150) to (30,180).
		for (QGraphicsItemInterface i : q.items())
			assertTrue(geometry(i), geometry(i).contains(" at " + (i instanceof QGraphicsTextItem ? "30.0,180.0"
					: i.getClass().getSimpleName().equals("DragDropPixmap") ? "320.0,40.0" : "20.0,30.0")));
		String moved = geometries(q);
		// A clone must reproduce the moved positions and leave the original unchanged.
		assertEquals(moved, geometries(q.clone()));
		assertEquals(moved, geometries(q));
		// Five undos restore the start, so each move is one undo step and the selecting clicks add
		// none.
		undo(gui, 5);
		assertEquals(before, geometries(q));
	}

	@Test
	public void eachShapeAndImageResizesByItsGripAndTheResizeCanBeUndone() throws Exception {
		EditCardGUI gui = newCard();
		drawOneOfEach(gui);
		DrawingGraphicsScene q = question(gui);
		String before = geometries(q);
		// Grips sit on the rect's and line's end corner, just below the ellipse's bottom edge and
		// on the image's lower-right corner; clicking 5 units up-left of each selects the item
		// first.
		double[][] grips = { { 60, 60 }, { 125, 62 }, { 250, 60 }, { 340, 50 } };
		for (double[] g : grips) {
			click(q, g[0] - 5, g[1] - 5);
			drag(q, g[0], g[1], g[0] + 20, g[1] + 30);
		}
		String after = geometries(q);
		assertTrue(after, after.contains("DragDropRect[10.0, 10.0, 70.0, 80.0] at 0.0,0.0"));
		// The ellipse's bottom grip changes only the height: the edge follows the pointer from
		// y=62 to 92, so the height becomes 92-10=82.
		assertTrue(after, after.contains("DragDropEllipse[100.0, 10.0, 50.0, 82.0] at 0.0,0.0"));
		assertTrue(after, after.contains("DragDropLine[200.0, 10.0, 270.0, 90.0] at 0.0,0.0"));
		// Without Shift the image is not kept square: 40+20 by 40+30.
		assertTrue(after, after.contains("DragDropPixmap[300.0, 10.0, 60.0, 70.0] at 300.0,10.0"));
		undo(gui, 4);
		assertEquals(before, geometries(q));
	}

	@Test
	public void anImageKeepsItsSizeWhenACornerIsClickedAndShiftResizesItAlongTheDiagonal() throws Exception {
		EditCardGUI gui = newCard();
		drawOneOfEach(gui);
		DrawingGraphicsScene q = question(gui);
		// The second click lands on the image's lower-right corner without moving, and the size
		// must stay 40x40.
		click(q, 320, 30);
		click(q, 340, 50);
		assertTrue(geometries(q), geometries(q).contains("DragDropPixmap[300.0, 10.0, 40.0, 40.0] at 300.0,10.0"));
		q.keyPressEvent(key(Qt.Key.Key_Shift.value(), ""));
		drag(q, 340, 50, 350, 60);
		assertTrue(geometries(q), geometries(q).contains("DragDropPixmap[300.0, 10.0, 50.0, 50.0] at 300.0,10.0"));
		// The top-right corner of the 50x50 image is now at (350,10); dragging it to (360,0) gives
		// 60x60 with the top at y=0, so pos moves to (300,0).
		drag(q, 350, 10, 360, 0);
		assertTrue(geometries(q), geometries(q).contains("DragDropPixmap[300.0, 0.0, 60.0, 60.0] at 300.0,0.0"));
	}

	@Test
	public void aMovedRectangleAndEllipseResizeByTheirVisibleGrips() throws Exception {
		EditCardGUI gui = newCard();
		drawOneOfEach(gui);
		DrawingGraphicsScene q = question(gui);
		click(q, 30, 30);
		drag(q, 30, 30, 60, 40);
		// The rect was moved by (+30,+10), so its lower-right grip shows at (90,70); dragging it
		// by (+20,+30) gives 70x80 while pos stays (30,10).
		drag(q, 90, 70, 110, 100);
		click(q, 125, 35);
		// The ellipse moves down 15, putting its bottom grip at y=75; dragging it to 100 makes the
		// bottom 85 in item coordinates and the height 75.
		drag(q, 125, 35, 125, 50);
		drag(q, 125, 75, 125, 100);
		String after = geometries(q);
		assertTrue(after, after.contains("DragDropRect[10.0, 10.0, 70.0, 80.0] at 30.0,10.0"));
		assertTrue(after, after.contains("DragDropEllipse[100.0, 10.0, 50.0, 75.0] at 0.0,15.0"));
	}

	@Test
	public void movingAResizedLineIsOneUndoStep() throws Exception {
		EditCardGUI gui = newCard();
		drawOneOfEach(gui);
		DrawingGraphicsScene q = question(gui);
		click(q, 225, 35);
		drag(q, 250, 60, 270, 90);
		// (235,50) lies on the resized line from (200,10) to (270,90), so this drag moves it by
		// (+20,+30).
		drag(q, 235, 50, 255, 80);
		// One undo takes back the whole move and keeps the resize.
		undo(gui, 1);
		assertTrue(geometries(q), geometries(q).contains("DragDropLine[200.0, 10.0, 270.0, 90.0] at 0.0,0.0"));
	}

	@Test
	public void textIsTypedEditedAndAnEmptyTextThatLosesFocusIsRemovedUndoably() throws Exception {
		EditCardGUI gui = newCard();
		drawOneOfEach(gui);
		DrawingGraphicsScene q = question(gui);
		tool(gui, TEXT);
		// A double click on "Hi" with the text tool puts the cursor at the end; "!" is appended
		// and Left moves before it, giving "Hi?!".
		q.mouseDoubleClickEvent(mouse(20, 165));
		type(q, "!");
		q.keyPressEvent(key(Qt.Key.Key_Left.value(), ""));
		type(q, "?");
		assertEquals("Hi?!", ((QGraphicsTextItem) q.itemAt(new com.torbenix.qt.core.QPointF(20, 165))).toPlainText());
		// This click with the text tool starts a new, empty text item, counted in withEmpty.
		click(q, 200, 200);
		int withEmpty = q.items().size();
		tool(gui, SELECT);
		// Clicking elsewhere with the select tool takes focus from the empty item, which the scene
		// then removes; one undo brings it back.
		click(q, 390, 230);
		assertEquals(withEmpty - 1, q.items().size());
		undo(gui, 1);
		assertEquals(withEmpty, q.items().size());
	}

	@Test
	public void aCopiedTextIsPastedInPlaceAndItsEditsUndo() throws Exception {
		EditCardGUI gui = newCard();
		drawOneOfEach(gui);
		// drawOneOfEach leaves the select tool on, so this click selects the text item for
		// copying.
		click(question(gui), 20, 165);
		trigger(gui, "copyAct");
		focus(gui, "answer");
		trigger(gui, "pasteAct");
		DrawingGraphicsScene a = answer(gui);
		tool(gui, TEXT);
		a.mouseDoubleClickEvent(mouse(20, 165));
		type(a, "!");
		assertEquals("DragDropTextItemHi! at 10.0,150.0\n", geometries(a));
		// Only the typed "!" is undone, so the pasted item's edits go into the answer scene's own
		// history.
		undo(gui, 1);
		assertEquals("DragDropTextItemHi at 10.0,150.0\n", geometries(a));
	}

	@Test
	public void textAndItemsAreImportedByDropAndPaste() throws Exception {
		EditCardGUI gui = newCard();
		DrawingGraphicsScene q = question(gui);
		focus(gui, "question");
		QMimeData text = new QMimeData();
		text.setText("dropped");
		drop(gui, text, 100, 120);
		assertEquals("DragDropTextItemdropped at 100.0,120.0", geometry(q.items().get(0)));
		// Items copied by the program travel as DragDropMimeData; pasting one adds a text item at
		// pos (0,0), expected first in items().
		DragDropMimeData items = new DragDropMimeData();
		items.addDragDrop(new DragDropTextItem("pasted", q.font()));
		QApplication.clipboard().setMimeData(items);
		trigger(gui, "pasteAct");
		assertEquals(2, q.items().size());
		assertEquals("DragDropTextItempasted at 0.0,0.0", geometry(q.items().get(0)));
	}

	@Test
	public void selectAllCopyPasteCutAndDeleteActOnTheFocusedScene() throws Exception {
		EditCardGUI gui = newCard();
		drawOneOfEach(gui);
		DrawingGraphicsScene q = question(gui);
		trigger(gui, "selectAllAct");
		assertEquals(5, q.selectedItems().size());
		trigger(gui, "copyAct");
		trigger(gui, "pasteAct");
		assertEquals(10, q.items().size());
		// Splitting gives one more piece than matches, so 2 means the pasted copy sits exactly on
		// the original line.
		assertEquals(2, geometries(q).split("DragDropLine\\[200.0, 10.0, 250.0, 60.0\\] at 0.0,0.0").length - 1);
		trigger(gui, "selectAllAct");
		trigger(gui, "cutAct");
		assertEquals(0, q.items().size());
		// The clipboard holds the ten cut items, so pasting brings all ten back.
		trigger(gui, "pasteAct");
		assertEquals(10, q.items().size());
		trigger(gui, "selectAllAct");
		// Delete removes every selected item as one undo step, as the single undo restoring ten
		// shows.
		q.keyPressEvent(key(Qt.Key.Key_Delete.value(), ""));
		assertEquals(0, q.items().size());
		undo(gui, 1);
		assertEquals(10, q.items().size());
	}

	@Test
	public void pastingIntoTheOtherAreaLeavesTheItemsPastedBefore() throws Exception {
		EditCardGUI gui = newCard();
		drawOneOfEach(gui);
		trigger(gui, "selectAllAct");
		trigger(gui, "copyAct");
		focus(gui, "answer");
		trigger(gui, "pasteAct");
		focus(gui, "question");
		// Pasting the same clipboard into the question adds five copies and leaves the five in the
		// answer scene in place.
		trigger(gui, "pasteAct");
		assertEquals(5, answer(gui).items().size());
		assertEquals(10, question(gui).items().size());
	}

	@Test
	public void undoAndRedoActOnTheFocusedAreaOnly() throws Exception {
		EditCardGUI gui = newCard();
		DrawingGraphicsScene q = question(gui), a = answer(gui);
		focus(gui, "question");
		tool(gui, RECTANGLE);
		drag(q, 10, 10, 60, 60);
		focus(gui, "answer");
		drag(a, 10, 10, 60, 60);
		// With the answer view focused, undo removes only the answer's rectangle.
		undo(gui, 1);
		assertEquals(0, a.items().size());
		assertEquals(1, q.items().size());
		trigger(gui, "redoAct");
		assertEquals(1, a.items().size());
	}

	@Test
	public void aSavedDeckOpensAgainWithItemsInPlaceAndEditableText() throws Exception {
		EditCardGUI gui = newCard();
		drawOneOfEach(gui);
		DrawingGraphicsScene q = question(gui);
		// Only the rect, ellipse and line move, so the text is still found at (20,165) after
		// reopening.
		double[][] grips = { { 30, 30 }, { 125, 35 }, { 225, 35 } };
		for (double[] g : grips) {
			click(q, g[0], g[1]);
			drag(q, g[0], g[1], g[0] + 20, g[1] + 30);
		}
		String drawn = geometries(q);
		trigger(gui, "saveAct");
		Deck deck = ViewState.INSTANCE.getCurrentDeck();
		// The index is kept because the reopened deck holds new Card objects.
		int index = deck.indexOf(ViewState.INSTANCE.getCurrentCard());
		trigger(main, "saveDeckAction");
		// The deck's own path is fed on standard input as the answer to the load prompt.
		answers(deck.getDiskLocation());
		trigger(main, "loadDeckAction");
		Deck opened = ViewState.INSTANCE.getCurrentDeck();
		assertNotSame(deck, opened);
		Card card = opened.getCard(index);
		// Making the loaded card current lets editCardAction open it; editor() then picks the
		// newest editor.
		ViewState.INSTANCE.setCurrentCardAndDeck(card, opened);
		trigger(main, "editCardAction");
		gui = editor();
		q = question(gui);
		assertSame(card.getQuestion().getScene(), q);
		assertEquals(drawn, geometries(q));
		focus(gui, "question");
		tool(gui, TEXT);
		q.mouseDoubleClickEvent(mouse(20, 165));
		type(q, "!");
		// The loaded text accepts typing, and that edit marks the scene modified.
		assertEquals("Hi!", ((QGraphicsTextItem) q.items().get(0)).toPlainText());
		assertTrue(q.isModified());
	}
}
