package edu.jhu.cs.oose.elevel.AdvancedEditCard;

import static edu.jhu.cs.oose.elevel.Ui.get;

import com.torbenix.qt.core.QObject;
import com.torbenix.qt.core.QPointF;
import com.torbenix.qt.core.QSettings;
import com.torbenix.qt.core.QRectF;
import com.torbenix.qt.core.Qt;
import com.torbenix.qt.gui.QAction;
import com.torbenix.qt.gui.QApplication;
import com.torbenix.qt.gui.QGraphicsEllipseItem;
import com.torbenix.qt.gui.QGraphicsItem;
import com.torbenix.qt.gui.QGraphicsItemInterface;
import com.torbenix.qt.gui.QGraphicsLineItem;
import com.torbenix.qt.gui.QGraphicsRectItem;
import com.torbenix.qt.gui.QGraphicsSceneMouseEvent;
import com.torbenix.qt.gui.QGraphicsTextItem;
import com.torbenix.qt.gui.QKeyEvent;
import com.torbenix.qt.gui.QLineF;
import com.torbenix.qt.gui.QWidget;

import edu.jhu.cs.oose.elevel.MainWindow;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.buttons.DrawingToolButton;
import edu.jhu.cs.oose.elevel.dataModel.Deck;
import edu.jhu.cs.oose.elevel.preferences.Preferences;
import edu.jhu.cs.oose.elevel.utilities.ViewState;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Drives the card editor as its user does: the main window is built as ELevel.main builds it,
 * the editor is opened through its New Card / Edit Card actions, tools are chosen through their
 * buttons, mouse and key events go to the scenes and answers to prompts go on standard input.
 */
class EditorDriver {

	static final int SELECT = 0, TEXT = 1, LINE = 2, ELLIPSE = 3, RECTANGLE = 4;

	static MainWindow main;
	static File decks;

	/** The main window with one open deck; settings are written before Preferences is first read. */
	static void start() {
		decks = new File(System.getProperty("user.home"), "editor-decks");
		decks.mkdirs();
		QSettings settings = new QSettings("OOSE", "E_LEVEL");
		settings.remove("Open Decks");
		settings.beginGroup("Preferences");
		settings.setValue("OPEN_PREVIOUS", "false");
		settings.setValue("DEFAULT_EXPORT_LOCATION", decks.getPath() + "/");
		settings.endGroup();
		QApplication.initialize(new String[0]);
		main = new MainWindow(Preferences.getInstance().getPreviouslyOpenDecks());
		Deck deck = new Deck("Editor");
		deck.setDiskLocation(new File(decks, "Editor.elvl").getPath());
		ViewState.INSTANCE.addDeck(deck);
	}

	static void trigger(Object owner, String action) {
		((QAction) get(owner, action)).trigger();
	}

	/** Card→New Card; returns the editor it opened. */
	static EditCardGUI newCard() {
		trigger(main, "newCardAction");
		return editor();
	}

	static EditCardGUI editor() {
		EditCardGUI last = null;
		for (QObject o : main.children())
			if (o instanceof EditCardGUI)
				last = (EditCardGUI) o;
		return last;
	}

	static DrawingGraphicsScene question(EditCardGUI gui) {
		return get(gui, "questionModel");
	}

	static DrawingGraphicsScene answer(EditCardGUI gui) {
		return get(gui, "answerModel");
	}

	/** Clicks the tool button at the given place of the drawing toolbar. */
	static void tool(EditCardGUI gui, int index) {
		List<DrawingToolButton> buttons = new ArrayList<DrawingToolButton>();
		for (QObject o : ((QObject) get(gui, "drawingToolbar")).children())
			if (o instanceof DrawingToolButton)
				buttons.add((DrawingToolButton) o);
		buttons.get(index).setChecked(true);
		buttons.get(index).clicked.emit(true);
	}

	/** Gives keyboard focus to the view of the question ("question") or answer ("answer") scene. */
	static void focus(EditCardGUI gui, String view) {
		((QWidget) get(gui, view)).setFocus();
	}

	static void click(DrawingGraphicsScene s, double x, double y) {
		s.mousePressEvent(mouse(x, y));
		s.mouseReleaseEvent(mouse(x, y));
	}

	/** Press at (x0,y0), move in two steps to (x1,y1), release there. */
	static void drag(DrawingGraphicsScene s, double x0, double y0, double x1, double y1) {
		s.mousePressEvent(mouse(x0, y0));
		s.mouseMoveEvent(mouse((x0 + x1) / 2, (y0 + y1) / 2));
		s.mouseMoveEvent(mouse(x1, y1));
		s.mouseReleaseEvent(mouse(x1, y1));
	}

	static void type(DrawingGraphicsScene s, String text) {
		for (char c : text.toCharArray())
			s.keyPressEvent(key(c, String.valueOf(c)));
	}

	static QKeyEvent key(int code, String text) {
		return create(QKeyEvent.class, new Class<?>[] { int.class, String.class }, code, text);
	}

	static QGraphicsSceneMouseEvent mouse(double x, double y) {
		return create(QGraphicsSceneMouseEvent.class, new Class<?>[] { Qt.MouseButton.class, QPointF.class },
				Qt.MouseButton.LeftButton, new QPointF(x, y));
	}

	/** Kind, geometry (rect, line, scene rect of a pixmap, text) and position of an item. */
	static String geometry(QGraphicsItemInterface i) {
		String g;
		if (i instanceof QGraphicsLineItem) {
			QLineF l = ((QGraphicsLineItem) i).line();
			g = Arrays.toString(new double[] { l.x1(), l.y1(), l.x2(), l.y2() });
		} else if (i instanceof QGraphicsTextItem) {
			g = ((QGraphicsTextItem) i).toPlainText();
		} else {
			QRectF r = i instanceof QGraphicsRectItem ? ((QGraphicsRectItem) i).rect()
					: i instanceof QGraphicsEllipseItem ? ((QGraphicsEllipseItem) i).rect()
							: ((QGraphicsItem) i).sceneBoundingRect();
			g = Arrays.toString(new double[] { r.x(), r.y(), r.width(), r.height() });
		}
		return i.getClass().getSimpleName() + g + " at " + i.pos().x() + "," + i.pos().y();
	}

	/** The geometries of a scene's items, sorted. */
	static String geometries(DrawingGraphicsScene s) {
		List<String> list = new ArrayList<String>();
		for (QGraphicsItemInterface i : s.items())
			list.add(geometry(i) + "\n");
		Collections.sort(list);
		return String.join("", list);
	}

	/** The lines a user types at the next prompts. */
	static void answers(String... lines) {
		StringBuilder b = new StringBuilder();
		for (String l : lines)
			b.append(l).append('\n');
		System.setIn(new ByteArrayInputStream(b.toString().getBytes()));
	}

	/** Events and mime data have no public constructors: the toolkit makes them. */
	static <T> T create(Class<T> type, Class<?>[] params, Object... args) {
		try {
			Constructor<T> c = type.getDeclaredConstructor(params);
			c.setAccessible(true);
			return c.newInstance(args);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
