package edu.jhu.cs.oose.elevel;

import com.torbenix.qt.core.QMimeData;
import com.torbenix.qt.core.QModelIndex;
import com.torbenix.qt.core.Qt;
import com.torbenix.qt.gui.QTreeModel;

import edu.jhu.cs.oose.elevel.dataModel.Card;
import edu.jhu.cs.oose.elevel.dataModel.Deck;
import edu.jhu.cs.oose.elevel.utilities.ViewState;

import java.util.ArrayList;
import java.util.List;

/*
 *  The model for the DeckTreeGUI. This extension of QTreeModel provides
 *  the means of adding and removing nodes and the ability to drag and drop.
 */
public class DeckTreeModel extends QTreeModel {

	private ViewState state = ViewState.INSTANCE;

	// set flags (dragable, dropable, selectable, enabled, editable)
	private static final Qt.ItemFlags defaultFlags = new Qt.ItemFlags(
			Qt.ItemFlag.ItemIsDragEnabled, Qt.ItemFlag.ItemIsDropEnabled,
			Qt.ItemFlag.ItemIsSelectable, Qt.ItemFlag.ItemIsEnabled,
			Qt.ItemFlag.ItemIsEditable);

	/**
	 * Must be set through setView before a deck is dropped on empty space, which reads and
	 * restores its expansion.
	 */
	private DeckTreeGUI view;

	/*
	 * Connect signals so the model properly updates custom methods. Methods for
	 * deleting decks, adding/removing Cards, etc.
	 */
	public DeckTreeModel() {
		state.deckAdded.connect(this, "addDeckAtIndex(Deck, Integer)");
		state.deckRemoved.connect(this, "removeDeckAtIndex(Deck, Integer)");
		state.deckChanged.connect(this, "reloadDeck(Deck)");

		state.cardAdded.connect(this, "addCardAtIndex(Card, Integer)");
		state.cardRemoved.connect(this, "removeCard(Card)");

	}

	/*
	 * Used to set the view of the tree. Used when dragging and dropping.
	 */
	public void setView(DeckTreeGUI view) {
		this.view = view;
	}

	/*
	 * Overridden method used to edit decks and cards' name.
	 */
	@Override
	public boolean setData(QModelIndex index, Object value, int role) {
		// Renames the current deck or card in ViewState, not the item found at index, so the
		// edited item must be the current selection. The role is ignored.
		String newTitle = (String) value;
		Object item = indexToValue(index);

		// set the data for a deck or card
		if (isDeck(item) || isCard(item)) {
			if (isDeck(item)) {
				state.renameCurrentDeck(newTitle);
			} else if (isCard(item)) {
				state.renameCurrentCard(newTitle);
			}

			dataChanged.emit(index, index);
			return true;
		}

		return false;
	}

	@Override
	public Qt.ItemFlags flags(QModelIndex index) {
		return defaultFlags;
	}

	/*
	 * Returns the child object of the given parent object. Used for adding,
	 * updating locations etc.
	 */
	@Override
	public Object child(Object parent, int index) {
		// Deck is a parent
		if (isDeck(parent)) {
			// Anything that is not a deck or card, including null, is treated as the invisible
			// root.
			Deck deck = (Deck) parent;
			return deck.getCard(index);
		}
		// The invisible root is the parent
		else if (!isCard(parent))
			return state.getDecks().get(index);

		// Cards have no children
		return null;
	}

	/*
	 * Returns the number of children of the given parent object. Used when
	 * adding/removing children, or updating the model.
	 */
	@Override
	public int childCount(Object parent) {
		// Deck is a parent
		if (isDeck(parent)) {
			Deck deck = (Deck) parent;
			return deck.numCards();
		}
		// Invisible root is parent
		else if (!isCard(parent)) {
			return state.getDecks().size();
		}
		// Card is a parent
		return 0;
	}

	/*
	 * Returns the text displayed for a Deck or Card object.
	 */
	@Override
	public String text(Object value) {
		if (isDeck(value)) {
			Deck deck = (Deck) value;
			return deck.getName();
		} else if (isCard(value)) {
			Card card = (Card) value;
			String title = card.getTitle();
			// The title must not be null; an empty title is shown as "New Card".
			if (title.equals("")) {
				return "New Card";
			}
			return title;
		}
		return null;
	}

	/*
	 * Returns the QModelIndex of a Deck or Card. Used for adding and updating.
	 */
	public final QModelIndex indexOf(Object value) {
		if (isDeck(value)) {
			return index(state.getDecks().indexOf((Deck) value), 0);
		} else if (isCard(value)) {
			// get parent index first
			Deck deck = state.getCurrentDeck();
			// A card's row is looked up in the current deck only, so the card must belong to that
			// deck.
			QModelIndex deckIndex = indexOf(deck);
			return index(deck.getCards().indexOf((Card) value), 0, deckIndex);
		}
		return null;
	}

	/*
	 * Used to check if the object is a Deck
	 */
	public Boolean isDeck(Object value) {
		if (value instanceof Deck)
			return true;
		return false;
	}

	/*
	 * Used to check if the object is a Card
	 */
	public Boolean isCard(Object value) {

		if (value instanceof Card)
			return true;
		return false;
	}

	/*
	 * Used to add a Deck at a specific index in the model.
	 */
	private void addDeckAtIndex(Deck d, Integer index) {
		// Only notifies the view; the deck must already be in the state's list at index.
		childrenInserted(null, index, index);
	}

	/*
	 * Used to remove a Deck at a specific index in the model.
	 */
	private void removeDeckAtIndex(Deck d, Integer index) {
		childrenRemoved(null, index, index);
	}

	/*
	 * Used to update a Deck's point in the model.
	 */
	private void reloadDeck(Deck d) {
		// When a deck changes, the simplest thing to do is to recreate
		// the entire child Deck. This is easy in the model
		QModelIndex deckIndex = indexOf(d);
		// A deck with 5 cards gives rows 0 to 4. An empty deck gives the range 0 to -1.
		int lastCard = d.numCards() - 1;

		childrenRemoved(deckIndex, 0, lastCard);
		childrenInserted(deckIndex, 0, lastCard);
	}

	/*
	 * Adds a Card to the model
	 */
	private void addCardAtIndex(Card c, Integer index) {
		QModelIndex deckIndex = indexOf(state.getCurrentDeck());
		childrenInserted(deckIndex, index, index);

	}

	private void addCardsToDeckAtIndex(List<Card> cards, Deck deck, int index) {
		QModelIndex deckIndex = this.indexOf(deck);
		// The cards must already be appended. A deck with 3 cards that gains 2 gives index 3 and
		// rows 3 to 4.
		this.childrenInserted(deckIndex, index, deck.numCards() - 1);
	}

	/*
	 * Remove's a card from a Deck.
	 */
	private void removeCard(Card c) {
		QModelIndex deckIndex = indexOf(state.getCurrentDeck());
		int cardRow = state.getCurrentDeck().getCards().indexOf(c);
		childrenRemoved(deckIndex, cardRow, cardRow);

	}

	@Override
	public List<String> mimeTypes() {
		List<String> types = new ArrayList<String>();
		types.add("text/plain");
		return types;
	}

	/*
	 * Returns TreeItemMimeData. Used for drag and drop.
	 */
	@Override
	public QMimeData mimeData(List<QModelIndex> indexes) {
		// Only the first index is used; the view allows single selection.
		if (indexes.size() > 0) {
			Object item = indexToValue(indexes.get(0));
			TreeItemMimeData mimeData = new TreeItemMimeData(this);
			mimeData.item = item;
			mimeData.setText(item.toString());
			return mimeData;
		}
		return null;
	}

	/*
	 * Does the work involved in dropping a DRAGGED item onto a RECEIVING item
	 * (represented by index).
	 */
	@Override
	public boolean dropMimeData(QMimeData data, Qt.DropAction action, int row,
			int col, QModelIndex parentIndex) {
		Object receivingItem = indexToValue(parentIndex);

		if (data instanceof TreeItemMimeData) {
			Object draggedItem = ((TreeItemMimeData) data).item;

			// case where a Card is dropped onto a Deck
			if (isCard(draggedItem) && isDeck(receivingItem)) {
				Card movingCard = (Card) draggedItem;
				// The old deck is found before the card is removed, while indexOf still finds it
				// in the current deck.
				Deck oldDeck = (Deck) indexToValue(parent(indexOf(movingCard)));
				Deck newDeck = (Deck) receivingItem;

				// removeCurrentCard acts on the current card and deck, so both are set first.
				state.setCurrentCardAndDeck(movingCard, oldDeck);
				state.removeCurrentCard();

				state.setCurrentDeck(newDeck);

				// A row past the end is clamped to the card count; a negative row, from a drop
				// onto the deck itself, appends.
				if (row > state.getCurrentDeck().numCards())
					row = state.getCurrentDeck().numCards();

				if (row < 0) {
					state.addCard(movingCard);
				} else {
					state.addCardAtIndex(movingCard, row);
				}
			}

			// case where a Deck is dropped onto the open areas
			if (isDeck(draggedItem) && !isDeck(receivingItem)
					&& !isCard(receivingItem)) {

				// A single deck has no other place to go, so the drop is refused.
				if (state.getDecks().size() == 1)
					return false;

				// Read before the move, because removing and re-adding gives the deck a new index;
				// it is restored afterwards.
				boolean expanded = view.isExpanded(valueToIndex(draggedItem));

				int newPos = row;
				// Out of range rows go to the last slot. With 4 decks and row -1, newPos is 3,
				// computed before the removal.
				if (row < 0 || row >= state.getDecks().size()) {
					newPos = state.getDecks().size() - 1;
				} else if (row > state.getDecks().indexOf(draggedItem)) {
					// Rows below the deck move up by one once it is removed.
					newPos = row - 1;
				}

				Deck movingDeck = (Deck) draggedItem;
				state.removeDeck(movingDeck);
				state.addDeckAtIndex(movingDeck, newPos);

				if (expanded)
					view.expand(valueToIndex(movingDeck));
			}

			// case where a Deck is dropped onto another deck
			if (isDeck(draggedItem) && isDeck(receivingItem)) {
				Deck movingDeck = (Deck) draggedItem;
				Deck receivingDeck = (Deck) receivingItem;

				// A deck dropped onto itself does nothing.
				if (movingDeck.equals(receivingDeck))
					return false;

				// move all the cards
				List<Card> cards = movingDeck.getCards();
				state.removeDeck(movingDeck);

				if (cards.size() > 0) {
					// The insert row is read before addCards changes the count.
					int index = receivingDeck.numCards();
					receivingDeck.addCards(cards);
					addCardsToDeckAtIndex(cards, receivingDeck, index);
				}
			}

		}
		// Every path returns false, so the drop is reported as not handled; the moves above are
		// done through ViewState.
		return false;
	}
}
