/*
 * Builds and runs the editor window for one flash card, with two drawing scenes for question and
 * answer, text boxes for hint and extra information, an editable title and preference checkboxes.
 * The constructor reads the card through the EditCardWindow, lays out the widgets, and then wires
 * menus and toolbars whose slots push the shared font, pen, clipboard and undo commands into both
 * scenes. Editing changes only this window's widgets, the scenes and the working preference map
 * until saveCard hands them to the EditCardWindow. Closing checks every part against the card and
 * asks whether to save, discard or cancel. Save + New Card saves and then rebuilds the editing
 * area around a freshly added card in the same window.
 */
package edu.jhu.cs.oose.elevel.AdvancedEditCard;

import com.torbenix.qt.core.Qt;
import com.torbenix.qt.gui.QAction;
import com.torbenix.qt.gui.QApplication;
import com.torbenix.qt.gui.QClipboard;
import com.torbenix.qt.gui.QCloseEvent;
import com.torbenix.qt.gui.QColor;
import com.torbenix.qt.gui.QColorDialog;
import com.torbenix.qt.gui.QComboBox;
import com.torbenix.qt.gui.QDialog;
import com.torbenix.qt.gui.QFont;
import com.torbenix.qt.gui.QFontComboBox;
import com.torbenix.qt.gui.QGridLayout;
import com.torbenix.qt.gui.QHBoxLayout;
import com.torbenix.qt.gui.QIcon;
import com.torbenix.qt.gui.QKeyEvent;
import com.torbenix.qt.gui.QKeySequence;
import com.torbenix.qt.gui.QLabel;
import com.torbenix.qt.gui.QMainWindow;
import com.torbenix.qt.gui.QMenu;
import com.torbenix.qt.gui.QMenuBar;
import com.torbenix.qt.gui.QMessageBox;
import com.torbenix.qt.gui.QPainter;
import com.torbenix.qt.gui.QPen;
import com.torbenix.qt.gui.QPushButton;
import com.torbenix.qt.gui.QSizePolicy;
import com.torbenix.qt.gui.QSpacerItem;
import com.torbenix.qt.gui.QToolBar;
import com.torbenix.qt.gui.QToolButton;
import com.torbenix.qt.gui.QVBoxLayout;
import com.torbenix.qt.gui.QWidget;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.buttons.DrawingToolButton;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.buttons.DrawingToolbar;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.drawItems.DrawingEllipseItem;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.drawItems.DrawingLineItem;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.drawItems.DrawingRectItem;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.drawItems.DrawingSelectItem;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.drawItems.DrawingTextItem;
import edu.jhu.cs.oose.elevel.MainWindow;
import edu.jhu.cs.oose.elevel.dataModel.Card;
import edu.jhu.cs.oose.elevel.dataModel.CardSection;
import edu.jhu.cs.oose.elevel.utilities.ClearingTextBox;
import edu.jhu.cs.oose.elevel.utilities.PreferenceCheckBox;
import edu.jhu.cs.oose.elevel.utilities.ViewState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class EditCardGUI extends QMainWindow {

	/**
	 * Source of the card being edited and the target of save and revert; saveAndCreateNewCard
	 * replaces it with a window for the new card.
	 */
	private EditCardWindow editWindow;
	private ClearingTextBox title;
	private DrawingGraphicsView question;
	/**
	 * Scenes come from the card's sections, so drawing in them changes the card's scene objects
	 * directly; each is shown by the matching view field above it.
	 */
	private DrawingGraphicsScene questionModel;
	private DrawingGraphicsView answer;
	private DrawingGraphicsScene answerModel;
	private FocusingTextEdit hint;
	private FocusingTextEdit addInfo;

	/**
	 * Working copy of the card's options, changed by the checkboxes and compared with the card in
	 * maybeSave, and written back only through saveCard.
	 */
	private Map<String, Boolean> pref; // all of the preferences

	private QToolBar menuToolbar;
	private DrawingToolbar drawingToolbar;
	private QToolBar textToolbar;
	private QToolBar penToolBar;
	private QToolButton penColorButton;

	private QMenu fileMenu;
	private QMenu editMenu;

	private QAction saveNewAct;
	private QAction saveAct;
	private QAction closeAct;

	private QAction selectAllAct;
	private QAction undoAct;
	private QAction redoAct;
	private QAction pasteAct;
	private QAction copyAct;
	private QAction cutAct;

	private QAction printAct;

	private QWidget editingArea;
	/**
	 * Font shared by the text toolbar slots; its family and size changes are pushed to both scenes
	 * together.
	 */
	private QFont currentFont = new QFont("Times New Roman", 12,
			QFont.Weight.Normal.value());
	/**
	 * Pen whose width is the fallback value restored into the width box when typed input is
	 * rejected.
	 */
	private QPen currentPen = new QPen();

	private QComboBox penWidthComboBox; // comboBox to pick pen width
	private QFontComboBox textFontComboBox; // comboBox to pick text font
	private QComboBox textSizeComboBox; // comboBox to pick text size

	// signal to indicate that the window will be closed
	public final Signal0 closing = new Signal0();

	private QClipboard clipboard;

	private QPushButton centerQuestion;
	private QPushButton centerAnswer;

	/**
	 * The setup calls below must keep this order: setupEditArea places widgets that setupCard
	 * creates, the menus and menu toolbar use the actions, the text and pen toolbars are added
	 * onto the menu toolbar, and the font and pen slots they trigger need both scenes.
	 */
	public EditCardGUI(MainWindow parent, EditCardWindow edit) {

		super(parent);

		this.setMenuBar(new QMenuBar());

		this.editWindow = edit;
		// setupCard replaces this map with a copy of the card's own options, so these defaults
		// hold only until then.
		this.pref = new HashMap<String, Boolean>();
		pref.put("Display Hints", true);
		pref.put("Self-check Answer", true);
		
		this.setupCard();

		this.setupEditArea(); // initialize the main edit window visuals

		this.initializeActions(); // initialize the menu actions
		this.initializeMenus(); // initialize and populate the
		// drop down menus
		this.initializeMenuToolbar(); // initialize the top menu toolbar
		// with the main actions

		this.setupDrawingToolbar();

		this.clipboard = QApplication.clipboard();

	}

	// initialize text properties toolbar
	private void initializeTextToolbar() {
		// initialize font
		currentFont = new QFont("Times New Roman", 12, QFont.Weight.Normal
				.value());
		// set up the text toolbar with font face and size elements
		if (this.textToolbar == null) {
			// make a new text toolbar
			this.textToolbar = new QToolBar();
			// Object name lets QMainWindow identify the toolbar when saving or restoring its
			// state.
			this.textToolbar.setObjectName("Text Poperties");
			// create a new font face combo box and add it to the text
			// toolbar
			this.textFontComboBox = new QFontComboBox();
			this.textFontComboBox.setToolTip(tr("Select a font"));
			this.textFontComboBox.setFocusPolicy(Qt.FocusPolicy.ClickFocus);
			textFontComboBox.editTextChanged.connect(this,
					"setFontFamily(String)");
			this.textToolbar.addWidget(textFontComboBox);
			// create a new text size combo box and add it to the text
			// toolbar
			this.textSizeComboBox = new QComboBox();
			// Editable with no completer and no insert policy, so a typed size is applied through
			// setFontSize but never added to the list.
			this.textSizeComboBox.setEditable(true);
			this.textSizeComboBox.setCompleter(null);
			this.textSizeComboBox.setToolTip(tr("Select a font size"));
			this.textSizeComboBox.setFocusPolicy(Qt.FocusPolicy.ClickFocus);
			this.textSizeComboBox.setInsertPolicy(QComboBox.InsertPolicy.NoInsert);
			textSizeComboBox.editTextChanged.connect(this,
					"setFontSize(String)");
			// populate the text size combo box with font sizes in points.
			this.textSizeComboBox.addItem("9");
			this.textSizeComboBox.addItem("10");
			this.textSizeComboBox.addItem("11");
			this.textSizeComboBox.addItem("12");
			this.textSizeComboBox.addItem("13");
			this.textSizeComboBox.addItem("14");
			this.textSizeComboBox.addItem("18");
			this.textSizeComboBox.addItem("24");
			this.textSizeComboBox.addItem("36");
			this.textSizeComboBox.addItem("48");
			this.textSizeComboBox.addItem("64");
			this.textSizeComboBox.addItem("72");
			this.textToolbar.addWidget(textSizeComboBox);
			// The text toolbar is nested inside the menu toolbar, so menuToolbar must already
			// exist when this runs.
			this.menuToolbar.addWidget(textToolbar);

		}
		// Runs on every call, including after Save + New Card, so the boxes show the reset
		// 12-point font rather than the previous card's values.
		this.textSizeComboBox.setEditText(String.valueOf(currentFont
				.pointSize()));
		this.textFontComboBox.setCurrentFont(currentFont);

	}

	/**
	 * Builds the pen toolbar once, with a colour button and an editable width box, and resets the
	 * current pen on every call.
	 */
	private void initializePenToolbar() {
		this.currentPen = new QPen();
		// The null check keeps repeated calls from Save + New Card from adding a second pen
		// toolbar.
		if (this.penToolBar == null) {

			this.penToolBar = new QToolBar();
			this.penColorButton = new QToolButton();
			this.penColorButton.setText("Pen Color");
			this.penColorButton.setToolTip("Select a pen color");
			this.penColorButton.clicked.connect(this, "setPenColor()");
			this.penToolBar.addWidget(this.penColorButton);
			this.penWidthComboBox = new QComboBox();
			// Same editable, non-inserting setup as the size box, so typed widths go through
			// setPenWidth and its validation.
			this.penWidthComboBox.setEditable(true);
			this.penWidthComboBox.setCompleter(null);
			this.penWidthComboBox.setToolTip(tr("Select a pen width"));
			this.penWidthComboBox.setFocusPolicy(Qt.FocusPolicy.ClickFocus);
			this.penWidthComboBox.setInsertPolicy(QComboBox.InsertPolicy.NoInsert);
			penWidthComboBox.editTextChanged.connect(this,
					"setPenWidth(String)");
			penWidthComboBox.addItem("1");
			penWidthComboBox.addItem("2");
			penWidthComboBox.addItem("3");
			penWidthComboBox.addItem("4");
			penWidthComboBox.addItem("5");
			penWidthComboBox.addItem("6");
			penWidthComboBox.addItem("8");
			penWidthComboBox.addItem("10");
			penWidthComboBox.addItem("15");
			penWidthComboBox.addItem("20");

			this.penToolBar.addWidget(this.penWidthComboBox);

			this.menuToolbar.addWidget(this.penToolBar);
		}
		// Shows the width of the freshly created pen; initializeMenuToolbar then applies the
		// starting width.
		this.penWidthComboBox.setEditText(String.valueOf(currentPen.width()));
	}

	/**
	 * Lays out the title above a grid: labels in row 0, the two views in row 1, a 20-pixel gap in
	 * row 2, center buttons in row 3, labels in row 4, the text boxes in row 5 and the checkboxes
	 * across both columns in row 6.
	 */
	private void setupEditArea() {

		editingArea = new QWidget();

		QVBoxLayout layout = new QVBoxLayout(editingArea);
		QGridLayout cardLayout = new QGridLayout();

		editingArea.setLayout(layout);

		cardLayout.setHorizontalSpacing(3);
		cardLayout.setVerticalSpacing(3);
		cardLayout.setMargin(5);

		QHBoxLayout settingsLayout = new QHBoxLayout();

		settingsLayout.addWidget(new QLabel("Settings:"));

		// One checkbox per entry in pref; HashMap gives no fixed order, so the checkbox order can
		// differ between runs.
		Set<Entry<String, Boolean>> preferenceSet = this.pref.entrySet();

		for (Iterator<Entry<String, Boolean>> iterator = preferenceSet
				.iterator(); iterator.hasNext();) {

			Entry<String, Boolean> next = iterator.next();

			// The preference key serves as both constructor arguments, and updateSetting receives
			// it back as the key to store.
			PreferenceCheckBox box = new PreferenceCheckBox(next.getKey(), next
					.getKey());

			// Boxes start unchecked, so only true values need setting here.
			if (next.getValue())
				box.setCheckState(Qt.CheckState.Checked);

			box.stateChange.connect(this, "updateSetting(String, boolean)");
			settingsLayout.addSpacerItem(new QSpacerItem(10, 0));
			settingsLayout.addWidget(box);

		}

		// Stretch factor 1 with centre alignment for the title line edit.
		layout.addWidget(title, 1, Qt.AlignmentFlag.AlignCenter);

		layout.addLayout(cardLayout);

		// Both columns and the drawing row are at least one card section wide and high, so the
		// views are not squeezed below the scene size.
		cardLayout.setColumnMinimumWidth(0, CardSection.WIDTH);
		cardLayout.setColumnMinimumWidth(1, CardSection.WIDTH);
		cardLayout.setRowMinimumHeight(1, CardSection.HEIGHT);

		cardLayout.addWidget(new QLabel("Question"), 0, 0,
				Qt.AlignmentFlag.AlignCenter);
		cardLayout.addWidget(question, 1, 0);
		cardLayout.addWidget(new QLabel("Answer"), 0, 1,
				Qt.AlignmentFlag.AlignCenter);
		cardLayout.addWidget(answer, 1, 1);

		cardLayout.setRowMinimumHeight(2, 20);

		centerQuestion = new QPushButton("Center Text");
		// Each button drives its own scene directly, without going through this window.
		centerQuestion.clicked.connect(questionModel, "centerText()");
		centerAnswer = new QPushButton("Center Text");
		centerAnswer.clicked.connect(answerModel, "centerText()");

		cardLayout.addWidget(centerQuestion, 3, 0,
				Qt.AlignmentFlag.AlignLeft);

		cardLayout.addWidget(centerAnswer, 3, 1,
				Qt.AlignmentFlag.AlignRight);

		cardLayout.addWidget(new QLabel("Additional Information"), 4, 0,
				Qt.AlignmentFlag.AlignCenter);
		cardLayout.addWidget(addInfo, 5, 0);
		cardLayout
				.addWidget(new QLabel("Hint"), 4, 1, Qt.AlignmentFlag.AlignCenter);
		cardLayout.addWidget(hint, 5, 1);
		cardLayout.addLayout(settingsLayout, 6, 0, 1, 2,
				Qt.AlignmentFlag.AlignCenter);

		// Called again by saveAndCreateNewCard; QMainWindow then takes the new editing area in
		// place of the previous one.
		this.setCentralWidget(this.editingArea);

	}

	/**
	 * Creates the menu actions and ties each to a slot in this class; initializeMenus and
	 * initializeMenuToolbar expect these to exist.
	 */
	private void initializeActions() {

		this.saveAct = new QAction(tr("&Save"), this);
		this.saveAct.setShortcut(tr("Ctrl+S"));
		this.saveAct.setStatusTip(tr("Save the current card"));
		this.saveAct.triggered.connect(this, "saveCard()");

		this.saveNewAct = new QAction(tr("&Save + New Card"), this);
		this.saveNewAct.setStatusTip(tr("Save current card and start editing a new one."));
		this.saveNewAct.triggered.connect(this, "saveAndCreateNewCard()");

		this.closeAct = new QAction(tr("&Exit"), this);

		// Two shortcuts for closing, so both Ctrl+W and Esc lead through close() into closeEvent
		// and its save prompt.
		List<QKeySequence> close = new ArrayList<QKeySequence>();
		close.add(new QKeySequence(tr("Ctrl+W")));
		close.add(new QKeySequence(tr("Esc")));
		this.closeAct.setShortcuts(close);
		this.closeAct.triggered.connect(this, "close()");

		this.undoAct = new QAction(tr("&Undo"), this);
		this.undoAct.setShortcut(tr("Ctrl+Z"));
		// Undo and redo go to both scenes and both text editors of the card being edited; only
		// the focused one acts.
		this.undoAct.triggered.connect(this, "undo()");

		this.redoAct = new QAction(tr("&Redo"), this);
		this.redoAct.setShortcut(tr("Ctrl+Y"));
		this.redoAct.triggered.connect(this, "redo()");

		this.pasteAct = new QAction(tr("&Paste"), this);
		this.pasteAct.setShortcut(tr("Ctrl+V"));
		this.pasteAct.setStatusTip(tr("Paste data into editing area."));
		this.pasteAct.triggered.connect(this, "paste()");

		this.copyAct = new QAction(tr("&Copy"), this);
		this.copyAct.setShortcut(tr("Ctrl+C"));
		this.copyAct.setStatusTip(tr("Copy data from editing area."));
		this.copyAct.triggered.connect(this, "copy()");

		this.cutAct = new QAction(tr("&Cut"), this);
		this.cutAct.setShortcut(tr("Ctrl+X"));
		this.cutAct.setStatusTip(tr("Cut data from editing area."));
		this.cutAct.triggered.connect(this, "cut()");

		this.printAct = new QAction(tr("&Print"), this);
		this.printAct.setShortcut(tr("Ctrl+P"));
		this.printAct.setStatusTip(tr("Print the image from the editing area."));
		this.printAct.triggered.connect(this, "print()");

		this.selectAllAct = new QAction(tr("&Select All"), this);
		this.selectAllAct.setShortcut(tr("Ctrl+A"));
		this.selectAllAct.triggered.connect(this, "selectAll()");

	}

	/**
	 * Reads the card from editWindow and builds the views, text boxes and title, and copies the
	 * card's options into pref.
	 */
	private void setupCard() {

		CardSection questionSection = this.editWindow.getCard().getQuestion();
		CardSection answerSection = this.editWindow.getCard().getAnswer();
		CardSection hintSection = this.editWindow.getCard().getHint();
		CardSection addInfoSection = this.editWindow.getCard()
				.getAdditionalInfo();
		String title = this.editWindow.getCard().getTitle();

		this.questionModel = questionSection.getScene();
		// Clears each scene's undo history so Undo cannot step back into edits made before this
		// session opened.
		this.questionModel.flushUndoStack();
		this.question = new DrawingGraphicsView(questionModel);
		this.question.setRenderHints(QPainter.RenderHint.Antialiasing,
				QPainter.RenderHint.SmoothPixmapTransform);
		this.question
				.setVerticalScrollBarPolicy(Qt.ScrollBarPolicy.ScrollBarAlwaysOff);
		this.question
				.setHorizontalScrollBarPolicy(Qt.ScrollBarPolicy.ScrollBarAlwaysOff);

		// Scrollbars are off and the height is fixed, so the view shows exactly one card section.
		this.question.setBaseSize(CardSection.WIDTH, CardSection.HEIGHT);
		this.question.setSizePolicy(QSizePolicy.Policy.Preferred, QSizePolicy.Policy.Fixed);
		this.question.setGeometry(0, 0, CardSection.WIDTH, CardSection.HEIGHT);

		this.answerModel = answerSection.getScene();
		this.answerModel.flushUndoStack();
		this.answer = new DrawingGraphicsView(answerModel);
		this.answer.setRenderHints(QPainter.RenderHint.Antialiasing,
				QPainter.RenderHint.SmoothPixmapTransform);
		this.answer
				.setVerticalScrollBarPolicy(Qt.ScrollBarPolicy.ScrollBarAlwaysOff);
		this.answer
				.setHorizontalScrollBarPolicy(Qt.ScrollBarPolicy.ScrollBarAlwaysOff);
		this.answer.setBaseSize(CardSection.WIDTH, CardSection.HEIGHT);
		this.answer.setSizePolicy(QSizePolicy.Policy.Preferred, QSizePolicy.Policy.Fixed);
		this.answer.setGeometry(0, 0, CardSection.WIDTH, CardSection.HEIGHT);

		// Only boxes built from existing text get the 20-pixel minimum height and Tab moving
		// focus; an empty section gets a plain box.
		if (hintSection.hasText()) {

			this.hint = new FocusingTextEdit(hintSection.getText());
			this.hint.setMinimumHeight(20);
			this.hint.setTabChangesFocus(true);

		} else {

			this.hint = new FocusingTextEdit("");

		}

		if (addInfoSection.hasText()) {

			this.addInfo = new FocusingTextEdit(addInfoSection.getText());
			this.addInfo.setMinimumHeight(20);
			this.addInfo.setTabChangesFocus(true);

		} else {

			this.addInfo = new FocusingTextEdit("");

		}

		// Starts with the placeholder, which is replaced only when the card has a non-null,
		// non-empty title.
		this.title = new ClearingTextBox("New Card");
		if (title != null && !title.equals(""))
			this.title.setText(title);
		this.title.setAlignment(Qt.AlignmentFlag.AlignCenter);
		this.title.setMaximumHeight(30);

		this.pref = new HashMap<String, Boolean>();
		
		Set<Entry<String, Boolean>> cardPref = this.editWindow.getCard().getOptions().entrySet();
		
		for (Entry<String, Boolean> entry: cardPref)
		{
			// Fresh key and value objects fill a new map, so checkbox changes alter pref and not
			// the card's option map until saveCard passes pref on.
			this.pref.put(new String(entry.getKey()), new Boolean(entry.getValue()));
		}

	}

	/**
	 * File menu holds saving, print and exit; Edit menu holds clipboard, select all and undo/redo,
	 * all using the actions made earlier.
	 */
	private void initializeMenus() {

		this.fileMenu = this.menuBar().addMenu(tr("&File"));
		this.fileMenu.addAction(this.saveAct);
		this.fileMenu.addAction(this.saveNewAct);
		this.fileMenu.addSeparator();
		this.fileMenu.addAction(this.printAct);
		this.fileMenu.addSeparator();
		this.fileMenu.addAction(this.closeAct);

		this.editMenu = this.menuBar().addMenu(tr("&Edit"));
		this.editMenu.addAction(this.cutAct);
		this.editMenu.addAction(this.copyAct);
		this.editMenu.addAction(this.pasteAct);
		this.editMenu.addSeparator();
		this.editMenu.addAction(this.selectAllAct);
		this.editMenu.addSeparator();
		this.editMenu.addAction(this.undoAct);
		this.editMenu.addAction(this.redoAct);

	}

	private void initializeMenuToolbar() {

		// Created once; later calls only rebuild the text and pen settings below.
		if (this.menuToolbar == null) {

			this.menuToolbar = new QToolBar();
			this.menuToolbar.setMovable(false);
			this.menuToolbar.addAction(saveAct);
			this.menuToolbar.addAction(saveNewAct);
			this.addToolBar(Qt.ToolBarArea.TopToolBarArea, this.menuToolbar);
		}

		this.initializeTextToolbar();

		this.initializePenToolbar();

		// Pushes the starting font to both scenes, which setupCard must already have created.
		this.setFontFamily("Times New Roman");
		this.setFontSize("12");
		this.currentPen.setColor(new QColor(QColor.black));
		// With a valid "5" the pen width becomes 5; the next line then reads that 5 back and
		// applies "5" again, keeping the box and both scenes in step.
		this.setPenWidth("5");
		this.setPenWidth(this.currentPen.width() + "");

	}

	/**
	 * Builds the left tool palette once; on every call it connects the tool choice to the current
	 * pair of scenes.
	 */
	private void setupDrawingToolbar() {

		if (this.drawingToolbar == null) {

			this.drawingToolbar = new DrawingToolbar();
			this.drawingToolbar.setMovable(false);

			// Each button carries a drawing item that is sent to the scenes through typeChange
			// when that tool is chosen.
			DrawingToolButton selection = new DrawingToolButton(new QIcon(
					"classpath:images/selection.png"), new DrawingSelectItem());
			selection.setToolTip("Select and move items");
			this.drawingToolbar.addButton(selection);

			DrawingToolButton text = new DrawingToolButton(new QIcon(
					"classpath:images/text.png"), new DrawingTextItem());
			text.setToolTip("Create and edit text");
			this.drawingToolbar.addButton(text);

			DrawingToolButton line = new DrawingToolButton(new QIcon(
					"classpath:images/line.png"), new DrawingLineItem());
			line.setToolTip("Draw lines");
			this.drawingToolbar.addButton(line);

			DrawingToolButton ellipse = new DrawingToolButton(new QIcon(
					"classpath:images/ellipse.png"), new DrawingEllipseItem());
			ellipse.setToolTip("Draw ellipses and circles");
			this.drawingToolbar.addButton(ellipse);

			DrawingToolButton rectangle = new DrawingToolButton(new QIcon(
					"classpath:images/rectangle.png"), new DrawingRectItem());
			rectangle.setToolTip("Draw rectangles and squares");
			this.drawingToolbar.addButton(rectangle);

			this.addToolBar(Qt.ToolBarArea.LeftToolBarArea, this.drawingToolbar);

		}

		// Outside the null check so the scenes made by saveAndCreateNewCard are also connected to
		// the toolbar.
		this.drawingToolbar.typeChange
				.connect(this.answer.scene(), "setType(DrawingItem)");
		this.drawingToolbar.typeChange.connect(question.scene(),
				"setType(DrawingItem)");

		// Called after both connections, so any typeChange it emits reaches both scenes.
		this.drawingToolbar.reset();

	}

	/**
	 * Shift goes to both scenes, and Delete or Backspace removes the selected items in both; any
	 * other key is ignored so it passes up to the parent widget.
	 */
	@Override
	protected void keyPressEvent(QKeyEvent event) {

		if (Qt.Key.resolve(event.key()).equals(Qt.Key.Key_Shift)) {

			this.answerModel.keyPressEvent(event);
			this.questionModel.keyPressEvent(event);

			event.accept();
			return;

		} else if (Qt.Key.resolve(event.key()).equals(Qt.Key.Key_Delete)
				|| Qt.Key.resolve(event.key()).equals(Qt.Key.Key_Backspace)) {

			// Both scenes are cleared of their selections, since this window does not check which
			// one has focus.
			this.answerModel.removeSelected();
			this.questionModel.removeSelected();
			event.accept();
			return;

		}

		event.ignore();

	}

	/**
	 * Clears both scenes' selection and focus before maybeSave inspects them; the window closes
	 * and emits closing only when maybeSave returns true.
	 */
	@Override
	public void closeEvent(QCloseEvent event) {

		this.questionModel.unselectAll();
		this.questionModel.lostFocus.emit(false);

		this.answerModel.unselectAll();
		this.answerModel.lostFocus.emit(false);

		if (this.maybeSave()) {
			event.accept();
			this.closing.emit();
		} else {
			// Ignoring the event keeps the window open after Cancel.
			event.ignore();
		}

	}

	/**
	 * Returns true when the window may close: Yes saves; No discards by removing a card that was
	 * never saved or reverting an existing one; Cancel returns false and changes nothing.
	 */
	private boolean displaySavePrompt() {

		QMessageBox.StandardButton ret = QMessageBox.warning(this, tr("Edit Card"),
				"The card has been modified.\nSave your changes?",
				new QMessageBox.StandardButtons(QMessageBox.StandardButton.Yes, QMessageBox.StandardButton.No,
						QMessageBox.StandardButton.Cancel));

		if (ret == QMessageBox.StandardButton.Yes) {
			this.saveCard();
			return true;
		} else if (ret == QMessageBox.StandardButton.Cancel) {
			return false;
		}

		// Reached on No: a new card is dropped from the view state, while an existing card is
		// restored through editWindow.
		if (editWindow.isNewCard()) {
			ViewState.INSTANCE.removeCurrentCard();
		} else {
			this.editWindow.revert();
		}

		return true;

	}

	public EditCardWindow getEditWindow() {

		return this.editWindow;

	}

	/**
	 * A new card always prompts; an existing card prompts when either scene is modified, the hint,
	 * extra-information or title text differs, or any preference in pref differs from the card's
	 * option.
	 */
	private boolean maybeSave() {

		Card card = this.editWindow.getCard();
		
		// The title is compared by displayText, so the "New Card" placeholder counts as a change
		// if the card's stored title differs from it.
		if (this.editWindow.isNewCard() ||
				card.getQuestion().getScene().isModified()
				|| card.getAnswer().getScene().isModified()
				|| !card.getHint().getText()
						.equals(this.hint.toPlainText())
				|| !card.getAdditionalInfo().getText()
						.equals(this.addInfo.toPlainText())
				|| !card.getTitle().equals(this.title.displayText())) {

			return this.displaySavePrompt();

		} else {
			Set<Entry<String, Boolean>> prefSet = this.pref.entrySet();
			for (Iterator<Entry<String, Boolean>> iterator = prefSet.iterator(); iterator
					.hasNext();) {
				Entry<String, Boolean> option = iterator.next();
				System.out.println(option.getKey() + " " + option.getValue() + " " + this.editWindow.getCard().getOptions().get(option.getKey()));
				// Looks up the card's option under each key in pref and prompts on the first
				// mismatch; for example, unchecking "Display Hints" on a card that stores true
				// leads to the prompt.
				if (this.editWindow.getCard().getOptions().get(option.getKey()).booleanValue() != option.getValue().booleanValue())
				{

					return this.displaySavePrompt();
				}
			}

			// Nothing changed, so the window closes without asking.
			return true;

		}

	}

	/**
	 * Hands both scenes, both texts, the title and pref to editWindow, then asks the view state to
	 * refresh the current card.
	 */
	private void saveCard() {

		// An empty title or the untouched placeholder is both stored as "New Card".
		if (this.title.text().equals("New Card") || this.title.text().equals(""))

			editWindow.save(questionModel, answerModel, this.hint
					.toPlainText(), this.addInfo.toPlainText(), "New Card",
					this.pref);

		else

			editWindow.save(this.questionModel, this.answerModel, this.hint
					.toPlainText(), this.addInfo.toPlainText(), this.title
					.text(), this.pref);

		ViewState.INSTANCE.refreshCurrentCard();

	}

	/**
	 * Saves this card, appends a blank card and rebuilds the editor around it in the same window,
	 * reusing the actions, menus and toolbars.
	 */
	private void saveAndCreateNewCard() {

		saveCard();
		// The edit window is then built from whatever the view state reports as its current card.
		ViewState.INSTANCE.addCard(new Card());
		editWindow = new EditCardWindow(ViewState.INSTANCE.getCurrentCard());

		this.currentFont = new QFont("Times New Roman", 12,
				QFont.Weight.Normal.value());
		this.currentPen = new QPen();

		// setupCard, called next, again replaces this map with a copy of the new card's options.
		this.pref = new HashMap<String, Boolean>();
		pref.put("Display Hints", true);
		pref.put("Self-check Answer", true);
		
		this.setupCard();
		this.setupEditArea();
		// Toolbars already exist, so this only resets the font and pen boxes and pushes the
		// defaults to the new scenes.
		this.initializeMenuToolbar();
		this.setupDrawingToolbar();
		this.clipboard = QApplication.clipboard();

	}

	/**
	 * Slot for the preference checkboxes; it changes only the working map, which reaches the card
	 * on save.
	 */
	public void updateSetting(String k, boolean v) {

		this.pref.put(k, new Boolean(v));

	}

	/**
	 * Opens a colour dialog seeded from the answer scene's pen colour; a valid choice is applied
	 * to both scenes, while an invalid one (the dialog was cancelled) changes nothing.
	 */
	private void setPenColor() {
		DrawingGraphicsScene model = answerModel;
		QColor newColor = QColorDialog
				.getColor(model != null ? model.penColor()
						: QColor.black);

		if (newColor.isValid()) {
			answerModel.setPenColor(newColor);
			questionModel.setPenColor(newColor);
		}

	}

	/**
	 * Applies a typed or chosen width to the pen and both scenes, or puts the box back to the last
	 * good width.
	 */
	private void setPenWidth(String width) {
		try {

			// An empty box, as while the user is clearing it to type, is neither applied nor
			// reverted.
			if (width == null || width.equals(""))
				return;

			int w = Integer.parseInt(width);
			// Zero and negative widths take the same revert path as non-numeric text; for example
			// "-3" or "x" with a current width of 5 puts "5" back in the box.
			if (w <= 0)
				throw new NumberFormatException("Illegal Pen Width");

			this.currentPen.setWidth(w);
			this.answerModel.setPenWidth(w);
			this.questionModel.setPenWidth(w);

			// findText gives -1 for a width that is not listed, such as "7"; the list selection is
			// cleared and setEditText still shows "7".
			this.penWidthComboBox.setCurrentIndex(this.penWidthComboBox
					.findText(width));

			this.penWidthComboBox.setEditText(width);

		} catch (NumberFormatException e) {

			this.penWidthComboBox.setCurrentIndex(this.penWidthComboBox
					.findText(this.currentPen.width() + ""));
			this.penWidthComboBox.setEditText(this.currentPen.width() + "");

		}

	}

	/**
	 * Answer scene is checked first, and null is returned when neither scene has focus, as when a
	 * text box is being edited.
	 */
	private DrawingGraphicsScene getFocusedScene() {

		if (this.answerModel.hasFocus()) {

			return this.answerModel;

		} else if (this.questionModel.hasFocus()) {

			return this.questionModel;
		}

		return null;

	}

	private void paste() {

		DrawingGraphicsScene model = getFocusedScene();

		// Paste, cut, copy, print and select all do nothing unless a drawing scene has focus.
		if (model != null) {
			model.paste(this.clipboard.mimeData());
		}

	}

	private void cut() {

		DrawingGraphicsScene model = getFocusedScene();

		if (model != null) {
			model.cut(this.clipboard);
		}

	}

	private void copy() {

		DrawingGraphicsScene model = getFocusedScene();

		if (model != null) {
			model.copy(this.clipboard);

		}

	}

	/**
	 * Displays the image of the focused scene in a pop-up dialog.
	 * 
	 */
	private void print() {

		DrawingGraphicsScene model = this.getFocusedScene();

		if (model != null) {

			// The scene's first view is taken to be the DrawingGraphicsView made in setupCard, and
			// its image fills the dialog.
			DrawingGraphicsView view = (DrawingGraphicsView) model.views()
					.get(0);

			QDialog dialog = new QDialog(super.window());
			QVBoxLayout layout = new QVBoxLayout();
			QLabel label = new QLabel();
			label.setPixmap(view.getImage());
			layout.addWidget(label);
			dialog.setLayout(layout);
			// exec blocks as a modal dialog until the user closes it.
			dialog.exec();

		}

	}

	/**
	 * Changes the family on the shared font object and passes the whole font to both scenes, so
	 * its size setting is sent along too.
	 */
	private void setFontFamily(String family) {

		currentFont.setFamily(family);

		questionModel.updateFont(this.currentFont);
		answerModel.updateFont(this.currentFont);

	}

	/**
	 * Same validation as setPenWidth: empty input is skipped, and non-numeric or non-positive
	 * input restores the current point size; for example "0" with a 12-point font puts "12" back.
	 */
	private void setFontSize(String size) {

		try {

			if (size == null || size.equals(""))
				return;

			int s = Integer.parseInt(size);
			if (s <= 0)
				throw new NumberFormatException("Illegal Font Size");

			this.currentFont.setPointSize(s);
			questionModel.updateFont(this.currentFont);
			answerModel.updateFont(this.currentFont);

			// An unlisted size such as "20" gives index -1 and stays only as the box's text.
			this.textSizeComboBox.setCurrentIndex(this.textSizeComboBox
					.findText(size));

			this.textSizeComboBox.setEditText(size);

		} catch (NumberFormatException e) {

			this.textSizeComboBox.setCurrentIndex(this.textSizeComboBox
					.findText(this.currentFont.pointSize() + ""));
			this.textSizeComboBox.setEditText(this.currentFont.pointSize() + "");

		}

	}

	/**
	 * Both scenes and both text boxes receive the call in turn; answer scene first, then question,
	 * hint and extra information.
	 */
	private void undo() {

		this.answerModel.undo();
		this.questionModel.undo();
		this.hint.focusUndo();
		this.addInfo.focusUndo();

	}

	private void redo() {

		this.answerModel.redo();
		this.questionModel.redo();
		this.hint.focusRedo();
		this.addInfo.focusRedo();

	}

	/**
	 * Selects every item in the focused drawing scene only; the text boxes are not affected.
	 */
	protected void selectAll() {

		DrawingGraphicsScene s = this.getFocusedScene();
		if (s != null) {

			s.selectAll();

		}

	}

}
