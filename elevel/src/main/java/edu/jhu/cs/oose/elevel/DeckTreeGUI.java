package edu.jhu.cs.oose.elevel;

import com.torbenix.qt.core.QModelIndex;
import com.torbenix.qt.core.QPoint;
import com.torbenix.qt.core.Qt;
import com.torbenix.qt.gui.QAbstractItemView;
import com.torbenix.qt.gui.QAction;
import com.torbenix.qt.gui.QKeyEvent;
import com.torbenix.qt.gui.QMenu;
import com.torbenix.qt.gui.QMouseEvent;
import com.torbenix.qt.gui.QTreeView;

import edu.jhu.cs.oose.elevel.dataModel.Card;
import edu.jhu.cs.oose.elevel.dataModel.Deck;
import edu.jhu.cs.oose.elevel.utilities.ViewState;

import java.util.List;

/*
 *  Handles the visual tree of Decks and Cards shown to the user on the left
 *  of the screen. Handles a majority of drag and drop events. Provides
 *  right click context menus accessed through the context menu buttons.
 */
public class DeckTreeGUI extends QTreeView {

	private DeckTreeModel treeModel;
	private ViewState state;

	// Context menus
	private QMenu deckMenu;
	private QMenu cardMenu;
	private QMenu blankMenu;

	// list of necessary actions to perform. Passed in from the main window,
	// given in the method setActions().
	private QAction cardDoubleClickAction;
	/**
	 * These are null until setActions runs; double click and Delete need them.
	 */
	private QAction deleteCardAction;
	private QAction deleteDeckAction;

	public DeckTreeGUI(DeckTreeModel treeModel) {
		this.treeModel = treeModel;
		state = ViewState.INSTANCE;

		// Connect signals so tree updates if things are added
		state.cardAdded.connect(this, "expandAndSelect(Card, Integer)");
		state.deckAdded.connect(this, "selectDeck(Deck, Integer)");
		state.cardChangedInCardArea.connect(this,
				"selectAndRefreshCard(Card, Deck)");

		// Set right click menu
		setContextMenuPolicy(Qt.ContextMenuPolicy.CustomContextMenu);
		// With the custom policy the view sends the click position, which showContextMenu maps to
		// screen coordinates.
		customContextMenuRequested.connect(this, "showContextMenu(QPoint)");

		setHeaderHidden(true);
		setSelectionMode(QAbstractItemView.SelectionMode.SingleSelection);

		// allows drag and drop
		setDragDropMode(QAbstractItemView.DragDropMode.DragDrop);
		setDragEnabled(true);
		setAcceptDrops(true);
		setDropIndicatorShown(true);
	}

	/*
	 * Builds the context menus from the given actions and keeps references to
	 * the actions used for double click and delete.
	 */
	public void setActions(List<QAction> actions) {
		// Context menu for a Deck
		deckMenu = new QMenu();
		// Actions are picked by fixed position, so the list needs at least 17 entries and a fixed
		// order. The double click and delete actions below are the same objects as entries in
		// these menus.
		deckMenu.addAction(actions.get(12));
		deckMenu.addAction(actions.get(7));
		deckMenu.addAction(actions.get(15));
		deckMenu.addAction(actions.get(16));
		deckMenu.addAction(actions.get(9));
		deckMenu.addAction(actions.get(8));
		deckMenu.addAction(actions.get(2));

		// context menu for a Card
		cardMenu = new QMenu();
		cardMenu.addAction(actions.get(13));
		cardMenu.addAction(actions.get(3));
		cardMenu.addAction(actions.get(14));
		cardMenu.addAction(actions.get(4));

		// Context menu when nothing is selected
		blankMenu = new QMenu();
		blankMenu.addAction(actions.get(0));

		cardDoubleClickAction = actions.get(13);
		deleteCardAction = actions.get(3);
		deleteDeckAction = actions.get(2);

	}

	// called when a right click is made. Shows the right click menu.
	private void showContextMenu(QPoint position) {
		QModelIndex index = indexAt(position);
		// A null index means the click hit no item, so the blank menu is shown. Items that are
		// neither deck nor card get no menu.
		if (index != null) {
			// If it is a deck
			Object item = treeModel.indexToValue(index);
			if (treeModel.isDeck(item)) {
				deckMenu.popup(this.mapToGlobal(position));
			}
			// if it is a card
			else if (treeModel.isCard(item)) {
				cardMenu.popup(this.mapToGlobal(position));
			}
		}
		// else nothing is selected --> blank menu
		else {
			blankMenu.popup(this.mapToGlobal(position));
		}
	}

	/*
	 * Used to expand a Deck when a card is added. Also trigger the selection
	 * and possible updating of a card should it be edited.
	 */
	private void expandAndSelect(Card c, Integer i) {
		// The new card is looked up in the current deck; the row argument is not used.
		QModelIndex deckIndex = treeModel.indexOf(state.getCurrentDeck());
		this.expand(deckIndex);
		selectAndRefreshCard(c, state.getCurrentDeck());
	}

	/*
	 * Used to select the new Deck when needed.
	 */
	public void selectDeck(Deck d, Integer index) {
		this.setCurrentIndex(treeModel.valueToIndex(d));
	}

	/*
	 * Used to select a card at a certain index, and when a card is edited, to
	 * refresh the card area.
	 */
	private void selectAndRefreshCard(Card c, Deck d) {
		if (c == null) {
			// With no card to show, the deck is selected instead. selectDeck ignores the 0.
			selectDeck(d, 0);
			return;
		}

		QModelIndex cardIndex = treeModel.indexOf(c);
		this.setCurrentIndex(cardIndex);
		// Repaints the row so an edited card title shows at once.
		this.dataChanged(cardIndex, cardIndex);
	}

	/*
	 * Triggered when the currently selected item in the tree is changed. Ensures
	 * the current card appears in the card area.
	 */
	@Override
	protected void currentChanged(QModelIndex current, QModelIndex previous) {
		// Selecting a card also sets its parent deck as current. A selection that is neither card
		// nor deck is null and leaves the state alone.
		Object selectedItem = treeModel.indexToValue(current);

		if (treeModel.isCard(selectedItem)) {
			Card card = (Card) selectedItem;
			Deck deck = (Deck) treeModel.indexToValue(treeModel.parent(current));
			state.setCurrentCardAndDeck(card, deck);
		} else {
			Deck deck = (Deck) selectedItem;
			if (deck == null)
				return;
			state.setCurrentDeck(deck);
		}
	}

	/*
	 * Overridden method to provide double click functionality.
	 */
	@Override
	protected void mouseDoubleClickEvent(QMouseEvent e) {
		QModelIndex index = this.currentIndex();
		if (index != null) {

			Object item = treeModel.indexToValue(index);

			// double clicking a Deck expands it
			if (treeModel.isDeck(item)) {
				this.expand(index);
			}
			// double clicking a Card triggers the card double click action
			else if (treeModel.isCard(item)) {
				// Emits the signal directly with checked set to true, so the card menu's first
				// action runs as if chosen.
				cardDoubleClickAction.triggered.emit(true);
			}

		}
	}

	/*
	 * Overridden method to provide the ability to delete through the delete or
	 * backspace keys for decks and cards.
	 */
	@Override
	protected void keyReleaseEvent(QKeyEvent k) {
		// Skipped while an item name is being edited, so Backspace in the editor does not delete
		// the deck or card.
		if (state() == QAbstractItemView.State.EditingState)
			return;

		if (k.key() == Qt.Key.Key_Delete.value()
				|| k.key() == Qt.Key.Key_Backspace.value()) {
			QModelIndex index = this.currentIndex();
			if (index != null) {
				Object item = treeModel.indexToValue(index);
				if (treeModel.isDeck(item))
					deleteDeckAction.trigger();
				else if (treeModel.isCard(item))
					deleteCardAction.trigger();
			}
		}
	}

}
