package edu.jhu.cs.oose.elevel;

import com.torbenix.qt.core.QModelIndex;
import com.torbenix.qt.core.QRect;
import com.torbenix.qt.core.Qt;
import com.torbenix.qt.gui.QAction;
import com.torbenix.qt.gui.QCloseEvent;
import com.torbenix.qt.gui.QDesktopWidget;
import com.torbenix.qt.gui.QDialog;
import com.torbenix.qt.gui.QDockWidget;
import com.torbenix.qt.gui.QFileDialog;
import com.torbenix.qt.gui.QIcon;
import com.torbenix.qt.gui.QMainWindow;
import com.torbenix.qt.gui.QMenu;
import com.torbenix.qt.gui.QMenuBar;
import com.torbenix.qt.gui.QMessageBox;
import com.torbenix.qt.gui.QPainter;
import com.torbenix.qt.gui.QPixmap;
import com.torbenix.qt.gui.QPrintDialog;
import com.torbenix.qt.gui.QPrinter;
import com.torbenix.qt.gui.QToolBar;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.EditCardGUI;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.EditCardWindow;
import edu.jhu.cs.oose.elevel.dataModel.Card;
import edu.jhu.cs.oose.elevel.dataModel.CardSection;
import edu.jhu.cs.oose.elevel.dataModel.Deck;
import edu.jhu.cs.oose.elevel.dataModel.TestStat;
import edu.jhu.cs.oose.elevel.graphing.GraphWindow;
import edu.jhu.cs.oose.elevel.graphing.GraphWindowGUI;
import edu.jhu.cs.oose.elevel.preferences.PreferenceWindow;
import edu.jhu.cs.oose.elevel.preferences.Preferences;
import edu.jhu.cs.oose.elevel.testTaking.Test;
import edu.jhu.cs.oose.elevel.testTaking.TestWindowGUI;
import edu.jhu.cs.oose.elevel.utilities.ViewState;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/** Class for implementing the main window of the E-Level 
 * application. Displays the main deck/card-navigation window
 * and menu bar.
 */
public class MainWindow extends QMainWindow {

	/** Class containing the data useful for the application
	 * while it is being viewed.
	 */
		private ViewState 			   state;
	
	/** The GUI DeckTreeView, which displays the deck structure
	 * of the application. */
		private DeckTreeGUI treeView;
	
	/** Contains the model for the GUI DeckTreeView, which
	 * displays the deck structure of the application. */
		private DeckTreeModel treeModel;

	/** Current widget containing the DeckTreeView. */
		private QDockWidget 		   dockTreeWidget;

	/** Area containing the file-specific buttons. */
		private QToolBar               fileToolbar;
	
	/** Area containing the deck and card-specific buttons. */
		private QToolBar               deckToolbar;
	
	/** Button/menu option that allows the user to create a new deck. */
		private QAction 			   newDeckAction;
	
	/** Button/menu option that allows the user to load an existing deck. */
		private QAction 			   loadDeckAction;

	/** Button/menu option that allows the user to save current deck. */
	 private QAction           saveDeckAction;
	
	/** Button/menu option that allows the user to save the current deck with
	 * a new name.
	 */
	 private QAction           saveDeckAsAction; 

	/** Button/menu option that allows the user to print the current deck. */
	 private QAction 			   printAction;

	/** Width of a printed index card, in inches. */
	 private final int        indexCardWidth = 4;

	/** Height of a printed index card, in inches. */
	 private final int        indexCardHeight = 2;
	
	/** Button/menu option that allows the user to shuffle the current deck. */
		private QAction 			   shuffleAction;
	
	/** Button/menu option that brings up information about E-Level. */
		private QAction 			   aboutELevelAction;

	/** Button/menu option that brings up the preferences window. */
		private QAction 			   setPreferencesAction;
	
	/** Button/menu option that brings up a graph the active deck's test
	 * statistics.
	 */
		private QAction 			   graphAction;
		
	/** Button/menu option that exits the application. */
		private QAction 			   exitAction;
	
	/** Button/menu option that allows the user to create a new card. */
		private QAction 			   newCardAction;
	
	/** Button/menu option that allows the user to edit the current card. */
		private QAction 			   editCardAction;
		
	/** Button/menu option that allows the user to duplicate the current card. */
		private QAction duplicateCardAction; 

	/** Button/menu option that allows the user to test effectiveness of the current
	 * deck.
	 */
		private QAction 			   testDeckAction;
	
	/** Button/menu option that allows the user to test effectiveness on the entire
	 * set of open decks.
	 */
		private QAction 			   eLvlChallengeDeckAction;
	
	/** Button/menu option that allows the user to change the name of the current card. */
		private QAction 			   renameCardAction;
	
	/** Button/menu option that allows the user to change the name of the current deck. */
		private QAction 			   renameDeckAction;

	/** Button/menu option that allows the user to close the current deck. */
		private QAction closeDeckAction;
	 
	/** Button/menu option that allows the user to delete the current card. */
		private QAction deleteCardAction;
	
	/** Actions handed to the deck tree. */
		private List<QAction> actions;

	/** Central area displaying the contents of the selected card. */
		private CardAreaGUI              cardArea;
	
	/**
	 * Widget constructor for a MainWindow. Creates a
	 * MainWindow and sets it up for use. Also, connects
	 * QT actions to internal functions of MainWindow.
	 * 
 	 * @param open paths of the deck files to open on startup
	 */	 
	public MainWindow(List<String> open) {
		this.state = ViewState.INSTANCE; 

		boolean isFirstDeck = true; //first deck opened
		Deck firstDeck = null; //Deck to select by default in DeckTree
		
		//whatever deck(s) are cached, load them into the state
		if (Preferences.getInstance().getValue("OPEN_PREVIOUS").equals("true") 
				&& open != null && open.size() != 0) {
			for(String s: open) {
				File f = new File(s);
				if(f.exists() == true) {
					try {
						Deck d = Deck.readFromDisk(s);
						if(d != null) {
							this.state.addDeck(d);
							if (isFirstDeck) {
								//Keep a reference to this Deck because we want to
								//select it in the DeckTree
								firstDeck = d;
								isFirstDeck = false;
							}
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						QMessageBox.critical(this, "FileNotFoundException", "The specified file was not found!");
					} catch (IOException e) {
						e.printStackTrace();
						QMessageBox.critical(this, "IOException", "An I/O error has occurred!");
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
						QMessageBox.critical(this, "ClassNotFoundException", "A serialization error has occurred!");
					}
				}
			}
			
			//initialize the current deck/card, now that the deck caches have been read
			if(this.state.getDecks().size() > 0) {
				Deck currentDeck = this.state.getDecks().get(0);
				if(currentDeck.numCards() > 0)
					this.state.setCurrentCardAndDeck(currentDeck.getCard(0), currentDeck);
				this.state.setCurrentDeck(currentDeck);
			}
		}

		this.initializeActions();
		this.initializeMenuBar();
		this.initializeToolBars();
	    this.toggleActions(null);
		this.setupDeckTree();
		this.setupCardArea();
		this.state.cardSelectedInTree.connect(this, "toggleActions(Card)");
		
		if (firstDeck != null){
			//If a Deck was opened, select it in the DeckTree
			this.treeView.selectDeck(firstDeck, null);
		}
	}

	/** Creates the actions that are used in the menu system. */	 
	private void initializeActions() {

		this.actions = new ArrayList<QAction>();
		
		this.newDeckAction= new QAction(new QIcon(ELevel.imageLocation + "newDeck.png"),
				tr("New Deck"), this);
		this.newDeckAction.setStatusTip(tr("Create a new Deck"));
		this.newDeckAction.setShortcut(tr("Ctrl+N"));
		this.newDeckAction.triggered.connect(this, "newDeck()");
		this.actions.add(this.newDeckAction);
		
		this.loadDeckAction = new QAction(new QIcon(ELevel.imageLocation + "open.png"),
				tr("Open"), this);
		this.loadDeckAction.setStatusTip(tr("Open Selected Deck"));
		this.loadDeckAction.setShortcut(tr("Ctrl+O"));
		this.loadDeckAction.triggered.connect(this, "openDeck()");
		this.actions.add(this.loadDeckAction);

		this.closeDeckAction = new QAction(tr("Close Deck"), this);
		this.closeDeckAction.setStatusTip(tr("Close Selected Deck"));
		this.closeDeckAction.triggered.connect(this, "closeDeck()");
		this.actions.add(this.closeDeckAction);
		
		this.deleteCardAction = new QAction(tr("Delete Card"), this);
		this.deleteCardAction.setStatusTip(tr("Delete Selected Card"));
		this.deleteCardAction.triggered.connect(this.state, "removeCurrentCard()");
		this.actions.add(this.deleteCardAction);

        //setup a widget for duplicating a card
        this.duplicateCardAction = new QAction(tr("Duplicate Card"), this);
        this.duplicateCardAction.setStatusTip(tr("Duplicate the Selected Card"));
        this.duplicateCardAction.triggered.connect(this.state, "duplicateCard()");
        this.actions.add(this.duplicateCardAction);

		this.saveDeckAction= new QAction(new QIcon(ELevel.imageLocation + "save.png"),
				tr("Save"), this);
		this.saveDeckAction.setStatusTip(tr("Save Selected Deck"));
		this.saveDeckAction.setShortcut(tr("Ctrl+S"));
		this.saveDeckAction.triggered.connect(this, "saveDeck()");
		this.actions.add(this.saveDeckAction);
		
		this.saveDeckAsAction = new QAction( tr("Save As"), this);
		this.saveDeckAsAction.setStatusTip(tr("Save Selected Deck As"));
		this.saveDeckAsAction.setShortcut(tr("Ctrl+Shift+S"));
		this.saveDeckAsAction.triggered.connect(this, "saveDeckAs()");
		this.actions.add(this.saveDeckAsAction);
		
		//add dialog box for renaming current Deck
		this.renameDeckAction = new QAction(tr("Rename Deck"), this);
		this.renameDeckAction.setStatusTip(tr("Rename Selected Deck"));
		this.renameDeckAction.triggered.connect(this, "renameDeck()");
		this.actions.add(this.renameDeckAction);

		this.printAction= new QAction(tr("Print"), this);
		this.printAction.setStatusTip(tr("Print Deck"));
		this.printAction.setShortcut(tr("Ctrl+P"));
		this.printAction.triggered.connect(this, "printCurrentDeck()");
		this.actions.add(this.printAction);
		
		//functionality to shuffle deck
		this.shuffleAction = new QAction(tr("Shuffle"), this);
		this.shuffleAction.setStatusTip(tr("Shuffle Current Deck"));
		this.shuffleAction.triggered.connect(this.state, "shuffleCurrentDeck()");
		this.actions.add(this.shuffleAction);
		
		//add dialog box showing information about E-Level
		this.aboutELevelAction = new QAction(tr("About E-Level"), this);
		this.aboutELevelAction.setStatusTip(tr("About E-Level"));
		this.aboutELevelAction.triggered.connect(this, "aboutELevel()");
		this.actions.add(this.aboutELevelAction);

		//add dialog box for changing preferences
		this.setPreferencesAction = new QAction(tr("Preferences"), this);
		this.setPreferencesAction.setStatusTip(tr("Change Preferences"));
		this.setPreferencesAction.triggered.connect(this, "setPreferences()");
		this.actions.add(this.setPreferencesAction);

		//Actions only applicable when cards are present
		this.newCardAction= new QAction(new QIcon(ELevel.imageLocation + "newCard.png"),
				tr("New Card"), this);
		this.newCardAction.setStatusTip(tr("Create a new card"));
		this.newCardAction.setShortcut(tr("Ctrl+Shift+N"));
		this.newCardAction.triggered.connect(this, "newCard()");
		this.actions.add(this.newCardAction);
		
		//add a button for editing the current card
		this.editCardAction = new QAction(new QIcon(ELevel.imageLocation + "editCard.png"),
				tr("Edit Card"), this);
		this.editCardAction.setStatusTip(tr("Edit this Card"));
		this.editCardAction.setShortcut(tr("Ctrl+E"));
		this.editCardAction.triggered.connect(this, "editCard()");
		this.actions.add(this.editCardAction);
		
		//add a button for renaming the current Card
		this.renameCardAction = new QAction(tr("Rename Card"), this);
		this.renameCardAction.setStatusTip(tr("Rename this Card"));
		this.renameCardAction.triggered.connect(this, "renameCard()");
		this.actions.add(this.renameCardAction);
		
		//add a button for testing the current deck
		this.testDeckAction = new QAction(new QIcon(ELevel.imageLocation + "test.png"),
				tr("Test"), this);
		this.testDeckAction.setStatusTip(tr("Test this deck"));
		this.testDeckAction.triggered.connect(this, "testCard()");
		this.testDeckAction.setShortcut(tr("Ctrl+T"));
		this.actions.add(this.testDeckAction);
		
		//add a button for testing across all open decks
		this.eLvlChallengeDeckAction = new QAction(new QIcon(ELevel.imageLocation + "eLevel.png"),
				tr("ElvlChallenge"), this);
		this.eLvlChallengeDeckAction.setStatusTip(tr("ELevel Challenge!!"));
		this.eLvlChallengeDeckAction.triggered.connect(this, "eLvlChallenge()");
		this.actions.add(this.eLvlChallengeDeckAction);

		this.graphAction = new QAction(tr("Graph Statistics"), this);
		this.graphAction.setStatusTip("Show statistics for this deck");
		this.graphAction.triggered.connect(this, "graphDeck()");

		//add the button for exiting the window
		
		this.exitAction= new QAction(tr("Exit"), this);
		this.exitAction.setStatusTip(tr("Exit E-Level"));
		this.exitAction.setShortcut(tr("Ctrl+W"));
		this.exitAction.triggered.connect(this, "close()");
		this.actions.add(this.exitAction);
	}


	/** Creates the menu bar options for the MainWindow using the 
	 * pre-defined actions.
	 */	 
	private void initializeMenuBar() {
		QMenuBar menuBar = new QMenuBar();
		this.setMenuBar(menuBar);

		QMenu fileMenu = menuBar.addMenu(tr("&File"));
		fileMenu.addAction(this.newDeckAction);
		fileMenu.addAction(this.loadDeckAction);
		fileMenu.addAction(this.saveDeckAction);
		fileMenu.addAction(this.saveDeckAsAction);
		fileMenu.addAction(this.printAction);
		fileMenu.addSeparator();
		fileMenu.addAction(this.exitAction);
		
		QMenu deckMenu = menuBar.addMenu(tr("&Deck"));
		deckMenu.addAction(this.testDeckAction);
		deckMenu.addAction(this.eLvlChallengeDeckAction);
		deckMenu.addAction(this.renameDeckAction);
		deckMenu.addAction(this.shuffleAction);
		deckMenu.addAction(this.closeDeckAction);
		deckMenu.addAction(this.graphAction);

		QMenu cardMenu = menuBar.addMenu(tr("&Card"));
		cardMenu.addAction(this.newCardAction);
		cardMenu.addAction(this.editCardAction);
		cardMenu.addAction(this.deleteCardAction);
		cardMenu.addAction(this.renameCardAction);
        cardMenu.addAction(this.duplicateCardAction);
		
		QMenu helpMenu = menuBar.addMenu(tr("&Help"));
		helpMenu.addAction(this.setPreferencesAction);
		helpMenu.addAction(this.aboutELevelAction);
	}

	/** Sets up the actions that require a toolbar (i.e. buttons with icons),
	 * adding them to custom toolbars.
	 */	 
	private void initializeToolBars() {
		
		this.fileToolbar = this.addToolBar(tr("File"));
		this.fileToolbar.setToolButtonStyle(Qt.ToolButtonStyle.ToolButtonTextUnderIcon);
		this.fileToolbar.addAction(this.newDeckAction);
		this.fileToolbar.addAction(this.loadDeckAction);
		this.fileToolbar.addAction(this.saveDeckAction);

		this.deckToolbar = this.addToolBar(tr("Deck"));
		this.deckToolbar.setToolButtonStyle(Qt.ToolButtonStyle.ToolButtonTextUnderIcon);
		this.deckToolbar.addAction(this.newCardAction);
		this.deckToolbar.addAction(this.editCardAction);
		this.deckToolbar.addAction(this.testDeckAction);
		this.deckToolbar.addAction(this.eLvlChallengeDeckAction);
	}
	
	/** Toggles the enabled status of some actions to avoid 
	 * undefined behavior when either decks or cards are lacking.
	 */	 
	private void toggleActions(Card currentCard) {
		boolean deckEnabled = true;
		boolean cardEnabled = true;
		
		if(this.state.getNumDecks() == 0) {
			//disable deck and card functions
			cardEnabled = false;
			deckEnabled = false;
		} else if(this.state.getCurrentDeck().numCards() == 0) {
			//the current deck has no cards
			deckEnabled = false;
		}
		
		this.editCardAction.setEnabled(deckEnabled);
		this.testDeckAction.setEnabled(deckEnabled);
		//the challenge draws on every open deck, not only the current one
		this.eLvlChallengeDeckAction.setEnabled(deckEnabled || this.state.getNumDecks() > 1);
		this.shuffleAction.setEnabled(deckEnabled);
		this.deleteCardAction.setEnabled(deckEnabled);
        this.duplicateCardAction.setEnabled(deckEnabled);
		this.renameCardAction.setEnabled(deckEnabled);
		this.testDeckAction.setEnabled(deckEnabled);
		this.printAction.setEnabled(deckEnabled);
		this.graphAction.setEnabled(deckEnabled);
		
		this.newCardAction.setEnabled(cardEnabled);
		this.closeDeckAction.setEnabled(cardEnabled);
		this.saveDeckAction.setEnabled(cardEnabled);
		this.saveDeckAsAction.setEnabled(cardEnabled);

			//if no card is selected, disable some buttons and menu items
        if(currentCard == null) {
			this.editCardAction.setEnabled(false);
			this.deleteCardAction.setEnabled(false);
	        this.duplicateCardAction.setEnabled(false);
			this.renameCardAction.setEnabled(false);
		}
	}

	/** Adds the deck tree to the dock widget containing navigation 
	 * controls.
	 */	 
	public void setupDeckTree() {
		this.treeModel = new DeckTreeModel();
		this.treeView = new DeckTreeGUI(this.treeModel);
		this.treeView.setModel(this.treeModel);
		this.treeView.setActions(this.actions);
		
		if(ViewState.INSTANCE.getCurrentDeck() != null)
			this.treeView.setCurrentIndex(this.treeModel.valueToIndex(ViewState.INSTANCE.getCurrentDeck()));

		this.treeView.setMinimumWidth(200);

		//let the model reach its view
		this.treeModel.setView(this.treeView);

		this.dockTreeWidget = new QDockWidget(tr("Decks"), this);
		this.dockTreeWidget.setFeatures(QDockWidget.DockWidgetFeature.NoDockWidgetFeatures);
		this.dockTreeWidget.setAllowedAreas(Qt.DockWidgetArea.LeftDockWidgetArea);
		this.dockTreeWidget.setWidget(this.treeView);
		
		this.addDockWidget(Qt.DockWidgetArea.LeftDockWidgetArea, this.dockTreeWidget);
	}

	/** Adds the card area as the central widget to the main 
	 * window GUI.
	 */	 
	public void setupCardArea() {
		Deck currentDeck = ViewState.INSTANCE.getCurrentDeck();

		if(currentDeck != null 
				&& currentDeck.numCards() > 0)
			this.state.setCurrentCardAndDeck(currentDeck.getCard(0), currentDeck);
			
		this.cardArea = new CardAreaGUI(this);
		this.setCentralWidget(this.cardArea);
	}
	
	//==========================================
	// Menu Item Functions
	//==========================================
	
	/** Displays details of the development team and program version. */	
	private void aboutELevel() {
		QMessageBox.about(this, tr("About E-Level"), tr(
				"<b>Version 0.6</b><br><br>" +
				"<b>Written by:</b><br>" +
				"A. Sample Person - web \"development\", resident Qt \"expert\"<br>" +
				"Jordan Example - the wild card<br>" +
				"Casey Placeholder - algorithmic and concept design<br>" +
				"Robin Demo - misc.<br>" +
				"Taylor Sample - (GUI and group) beautification, model and code review<br>"
			));
	}
	
	/** Displays a window for the creation of a new deck. */	 
	private void newDeck() {
		//open up a window to specify the deck name
		DeckDialog open = new DeckDialog(this);
		open.setWindowTitle("New Deck");
		open.setWindowIcon(this.windowIcon());
		
		//connect the finished signal of dialog window to ViewState to set deck
		open.closing.connect(state, "addDeck(Deck)");

		open.show();
	}

	/** Loads a pre-existing .elvl file and adds it to the GUI using the
	 * model.
	 */	 
	private void openDeck() {
		String filepath = QFileDialog.getOpenFileName(this, tr("Open Deck"),
				Preferences.getInstance().getValue("DEFAULT_EXPORT_LOCATION"),
				new QFileDialog.Filter("*.elvl"));

		if(filepath == null || filepath.equals(""))
			return;

		try {
			Deck deck = Deck.readFromDisk(filepath);
			if(!this.state.getDecks().contains(deck))
				this.state.addDeck(deck);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			QMessageBox.critical(this, "FileNotFoundException", "The specified file was not found!");
		} catch (IOException e) {
			e.printStackTrace();
			QMessageBox.critical(this, "IOException", "An I/O error has occurred!");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			QMessageBox.critical(this, "ClassNotFoundException", "This Deck is improperly formatted!");
		} catch (ClassCastException e) {
			e.printStackTrace();
			QMessageBox.critical(this, "ClassCastException", "This Deck is improperly formatted!");
		}
	}
	
	/** Saves the current deck in the GUI to the current location on disk. */	 
	private void saveDeck()
	throws IOException {

		//get the filepath from current deck
		String filepath = this.state.getCurrentDeck().getDiskLocation();
		if(filepath == null || filepath.equals("")) {
			//no location yet, ask the user for one
			this.saveDeckAs();
		} else {
			//write the deck to disk
			try {
				this.state.getCurrentDeck().writeToDisk(filepath);
			} catch (IOException e) {
				QMessageBox.critical(this, "IOException", "An I/O error has occurred!");
				e.printStackTrace();
			}
		}
	}
	
	/** Saves the current deck in the GUI to the disk with allowing the user
	 * to select a different location/filename for the file.
	 */	 
	private void saveDeckAs() {

		String filepath = QFileDialog.getSaveFileName(this, tr("Save Deck"),
				Preferences.getInstance().getValue("DEFAULT_EXPORT_LOCATION"),
			    new QFileDialog.Filter("*.elvl"));

		if(filepath == null || filepath.equals(""))
			return;
		
		try {
			this.state.getCurrentDeck().writeToDisk(filepath);
		} catch (IOException e) {
			QMessageBox.critical(this, "IOException", "An I/O error has occurred!");
			e.printStackTrace();
		}
	}
	
	/** Prints out the current deck in set print preferences. */	 
	private void printCurrentDeck(){
		QPrinter            printer;
		QPrintDialog        printDialog;
		List<Card>          cards;
		QPainter            painter; 
		int                 cardWidth;
		int                 cardHeight;
		QRect               pageBounds;
		QRect               cardRectangle;
		QRect               textRectangle;
		int                 numCardsHoriz;
		int                 numCardsVert;
		int                 numCardsPerPage;
		int                 numPages;
		int                 startingXPos;
		int                 x;
		int                 y;
		int                cardNum; 
		int                 i;
		int                 j;
		int                 page;
		int                 face;
		int                 cardIndex;
		String              text;
		QPixmap             image;
		CardSection         question;
		CardSection         answer;

		printer = new QPrinter();

		printer.setPageMargins(1.0, 1.0, 1.0, 1.0, QPrinter.Unit.Inch);
		printer.setDuplex(QPrinter.DuplexMode.DuplexShortSide);
		printer.setDoubleSidedPrinting(true);
		printer.setOrientation(QPrinter.Orientation.Landscape);
		printDialog = new QPrintDialog(printer, this);

		if (printDialog.exec() == QDialog.DialogCode.Accepted.value()){

			cards = state.getCurrentDeck().getCards();
			//dimensions of an index card in device pixels
			cardWidth = this.indexCardWidth * printer.logicalDpiX();
			cardHeight = this.indexCardHeight * printer.logicalDpiY();

			//maximize the # of cards per page by fitting as many as possible
			pageBounds= printer.pageRect();
			numCardsHoriz = pageBounds.width() / cardWidth;
			numCardsVert = pageBounds.height() / cardHeight;
			numCardsPerPage = numCardsHoriz * numCardsVert;
			numPages = (int) Math.ceil( (double) cards.size() / numCardsPerPage); 

			//center the card grid
			startingXPos = (pageBounds.width() - (numCardsHoriz * cardWidth))/2;

			painter = new QPainter();
			painter.begin(printer);
			x = startingXPos;
			y = 0;
			cardNum = 0;
			text = "";
			image = null;
			for(page = 0; page < numPages; page++){
				for (face = 0; face < 2; face++){  // front side and back side

					y = 0;  //reset y after going to new page
					for(j = 0; j < numCardsVert; j++){
						x = startingXPos; //reset x after starting a new row
						for(i = 0; i < numCardsHoriz; i++){
							//reverse the back side column order assuming 
							//paper is flipped along short edge
							cardIndex = cardNum + ((j * numCardsHoriz) + i);
							if (face == 1)
								cardIndex = cardNum + ((j * numCardsHoriz) + 
										(numCardsHoriz - 1 - i));

							//clear content left over from the previous cell
							text = "";
							image = null;

							//leave the cell blank if card index out of range
							if (cardIndex >= cards.size()){
								text = ""; 
							}else{
								if(face == 0){
									question = cards.get(cardIndex).getQuestion();
									if(question.hasText()){
										text = question.getText();
									} else {
										image = question.getImage();
									}
								}
								else{
									answer = cards.get(cardIndex).getAnswer();
									if(answer.hasText())
										text = answer.getText();
									else
										image = answer.getImage();
								}
							}

							//draw margins and text in middle of cell
							cardRectangle = new QRect(x, y, cardWidth, cardHeight); 
							textRectangle = new QRect(x + 5, y + 5, cardWidth - 10, 
									cardHeight - 10);
							painter.drawRect(cardRectangle);
							// give priority to text when both text
							// and image are available.
							if (text.equals("") && (image != null)) {
								// No text but there is an image
								painter.drawImage(textRectangle, image.toImage());
							}
							else {
								painter.drawText(textRectangle, 
										Qt.AlignmentFlag.AlignCenter.value() | 
										Qt.TextFlag.TextWordWrap.value(), 
										text);
							}
							x += cardWidth;  //move to the next cell in the row.
						}
						y += cardHeight; //move to next row
					}
					if(!(page == (numPages - 1) && face == 1)){ //create new page if not last 
						printer.newPage();
					}
				}
				cardNum += numCardsPerPage; //move onto next page
			}
			painter.end();
		}
	}

	/** Allows the user to set a series of preferences for E-Level. */
	private void setPreferences() {
		PreferenceWindow preferences = new PreferenceWindow(this);
		preferences.exec();
	}

	/** Allows the user to create a new card. */
	private void newCard() {
		this.state.addCard(new Card());
		this.editCard();
	}
	
	private void closeDeck() {
		Deck d = this.state.getCurrentDeck();
		if(d.hasChanged() == true) {
			boolean b = this.displaySaveDeckPrompt(d);
			if(b == false)
				return;
		}

		this.state.removeDeck(d);
	}

	private void renameDeck() {
		QModelIndex index = this.treeModel.valueToIndex(this.state.getCurrentDeck());
		this.treeView.edit(index);
	}
	
	private void renameCard() {
		QModelIndex index = this.treeModel.valueToIndex(this.state.getCurrentCard());
		this.treeView.edit(index);
	}

	/** Provides an editing window that can be used to change a card. */
	private void editCard() {
		if(this.state.getCurrentDeck() == null)
			this.state.setCurrentDeck(new Deck("Temporary"));
	
		//MAJOR ASSUMPTION: only one card selected for edit
		Card c = this.state.getCurrentCard();
		EditCardWindow edit = new EditCardWindow(c);
		EditCardGUI editGUI = new EditCardGUI(this,edit);

		editGUI.setWindowModality(Qt.WindowModality.WindowModal);
		editGUI.setWindowOpacity(1.0);
		editGUI.setWindowIcon(this.windowIcon());
		editGUI.setWindowTitle(tr("Edit Card"));
		editGUI.closing.connect(this.state, "refreshCurrentCard()");

		//position the window at the center of the screen
		QDesktopWidget qdw = new QDesktopWidget();
		int screenCenterX = qdw.width() / 2;
		int screenCenterY = qdw.height() / 2;
	    editGUI.setGeometry(screenCenterX - 400, screenCenterY - 300, 800, 600);
		editGUI.show();
	}

	/** Provides a testing window which allows the user to 
	 * test themselves on mastery of a particular deck. */
	private void testCard() {
		HashMap<String,String> preferences = new HashMap<String,String>(Preferences.getInstance().getTestingPreferences());
		//only show test preferences if the user wants it
		if(Preferences.getInstance().getValue("SHOW_TEST_PREFERENCES").equals("true")) {
			preferences = PreferenceWindow.showTestPreferences(this);
		}
		if(preferences == null) {
			//user canceled test selection
			return;
		}
		
		Test test = new Test(this.state.getCurrentDeck(),preferences);
		TestWindowGUI gui = new TestWindowGUI(test,this);
		gui.setWindowTitle("Testing");
		gui.show();
		this.setFocus(Qt.FocusReason.ActiveWindowFocusReason);

	}

	/** Provides a testing window which allows the user to 
	 * test themselves on mastery of the entire list of decks. */
	private void eLvlChallenge(){	
		HashMap<String,String> preferences = new HashMap<String,String>(Preferences.getInstance().getTestingPreferences());
		//only show test preferences if the user wants it
		if(Preferences.getInstance().getValue("SHOW_TEST_PREFERENCES").equals("true")) {
			preferences = PreferenceWindow.showTestPreferences(this);
		}
		if(preferences == null) {
			//user canceled test selection
			return;
		}
		
		Deck deck = this.getELevelChallengeDeck();
		if(deck.numCards() == 0) {
			QMessageBox box = new QMessageBox();
			box.setText("Error: Could not generate E Level Challenge Deck. " +
					"Make sure you have a deck open with which you have taken " +
					"a test (and gotten some incorrect answers).");
			box.exec();
			return;
		}

		Test test = new Test(deck,preferences);
		TestWindowGUI gui = new TestWindowGUI(test,this);
		gui.setWindowTitle("E Level Challenge");
		gui.show();
		this.setFocus(Qt.FocusReason.ActiveWindowFocusReason);
	}
	
	private Deck getELevelChallengeDeck() {
		//generate a new Deck
		Deck elvlDeck = new Deck();

		//store the threshold times for inclusion in the Deck
		Date currentDate = new Date(System.currentTimeMillis());
		Date previousDate = new Date(System.currentTimeMillis() - 604800000); //86400000 for a day
		
		//for each card in each Deck...
		for (Deck deck: this.state.getDecks()) {
			for (Card card: deck.getCards()) {
				//look through this Deck's TestStats to find out if they match the Card
				//if so, check to see if they're in the threshold
				
				for (TestStat stat: deck.getTestStatistics()) {
				
					//if this test is within the thresholds and this test was wrong on the card
					if (currentDate.compareTo(stat.getDate()) >= 0 &&
						previousDate.compareTo(stat.getDate()) <= 0 &&
						stat.getIncorrectlyAnsweredCards().contains(card.getID())) 
					{
						//The test is within the threshold! Add it to the Deck
						//if it isn't already in the Deck
						if (!elvlDeck.getCards().contains(card)) {
							elvlDeck.addCard(card);
						}
					}
				}
			}
		}

		//returns the Deck
		return elvlDeck;
	}
	
	/** Overrides the operation of closing the application.
	 * 
	 * Writes the settings (and, if requested, the list of open decks),
	 * then prompts to save every modified deck. Cancelling a prompt,
	 * or a save that fails, keeps the window open.
	 */	 
	@Override
	protected void closeEvent(QCloseEvent e) {	
		if(Preferences.getInstance().getValue("OPEN_PREVIOUS").equals("true")) {
			Preferences.getInstance().writeSettings(this.state.getDecks());
		} else {
			Preferences.getInstance().writeSettings();
			
		}
		
		for(Deck d: this.state.getDecks()) {
			if(d.hasChanged() == true) {
				boolean b = this.displaySaveDeckPrompt(d);
				if(b == false) {
					e.ignore();
					return;
				} else {
					e.accept();
				}
			}
		}
	}
	
	//shows graphs in a dialog box
	protected void graphDeck() {
		Deck d = this.state.getCurrentDeck();
		if(d == null)
			return;
		GraphWindow graph = new GraphWindow(d);
		GraphWindowGUI gui = new GraphWindowGUI(graph,this);
		gui.setWindowTitle(new String("Graph Statistics"));
		gui.resize(400,450);
		gui.move(200,100);
		gui.show();
		this.setFocus(Qt.FocusReason.ActiveWindowFocusReason);
	}

	private boolean displaySaveDeckPrompt(Deck d) {
		QMessageBox.StandardButton r = QMessageBox.warning(this, tr("Save Deck"),
				new StringBuilder("Deck \"").append(d.getName()).append("\" has been modified.\n")
					.append("Save your changes?").toString(),
				new QMessageBox.StandardButtons(QMessageBox.StandardButton.Yes,
						QMessageBox.StandardButton.No,QMessageBox.StandardButton.Cancel));
		
		if(r == QMessageBox.StandardButton.Yes) {
			try {
				d.writeToDisk(d.getDiskLocation());
			} catch (IOException e) {
				QMessageBox.critical(this, "IOException", "An I/O error has occurred!");
				e.printStackTrace();
				return false;
			}
			return true;
		} else if(r == QMessageBox.StandardButton.Cancel) {
			return false;
		} else
			return true;
	}
}
