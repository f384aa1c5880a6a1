/*
 * Holds the shared editing state as one instance: the ordered deck list, the current deck and the
 * current card. Most mutators update that state and then emit signals carrying the affected deck
 * or card and its index. getCurrentCard hides the stored card when no deck is current or the
 * current deck is empty. Most card operations dereference currentDeck, so a deck must be current
 * first.
 */
package edu.jhu.cs.oose.elevel.utilities;

import com.torbenix.qt.core.QObject;

import edu.jhu.cs.oose.elevel.dataModel.Card;
import edu.jhu.cs.oose.elevel.dataModel.Deck;

import java.util.ArrayList;
import java.util.List;

public class ViewState extends QObject {

	/**
	 * The single shared instance; the private constructor allows no others.
	 */
	public final static ViewState INSTANCE = new ViewState();

	/* Stores the collection of decks. */
	private List<Deck> decks = new ArrayList<Deck>();

	private Deck currentDeck = null;
	private Card currentCard;

	public final Signal2<Deck, Integer> deckAdded = new Signal2<Deck, Integer>();
	public final Signal2<Deck, Integer> deckRemoved = new Signal2<Deck, Integer>();
	public final Signal1<Deck> deckChanged = new Signal1<Deck>();

	public final Signal2<Card, Integer> cardAdded = new Signal2<Card, Integer>();
	public final Signal1<Card> cardRemoved = new Signal1<Card>();
	public final Signal1<Card> cardSelectedInTree = new Signal1<Card>();
	public final Signal2<Card, Deck> cardChangedInCardArea = new Signal2<Card, Deck>();

	private ViewState() {
	}

	/**
	 * A deck with an empty name is ignored. The index must run from 0 to the deck count inclusive.
	 * The card selection is cleared only after deckAdded fires.
	 */
	public void addDeckAtIndex(Deck deck, int index) {
		if (deck.getName().equals("")) {
			return;
		}
		currentDeck = deck;
		decks.add(index, deck);
		deckAdded.emit(deck, index);
		currentCard = null;
	}

	public void addDeck(Deck deck) {
		this.addDeckAtIndex(deck, decks.size());
	}

	/**
	 * deckRemoved fires while the deck is still in the list. An unknown deck is reported at -1,
	 * which is then clamped to 0. For example, removing index 2 of four decks makes index 1
	 * current.
	 */
	public void removeDeck(Deck deck) {
		int deckIndex = decks.indexOf(deck);
		deckRemoved.emit(deck, deckIndex);
		decks.remove(deck);
		currentCard = null;
		if (decks.size() <= 0) {
			currentDeck = null;
			cardSelectedInTree.emit(null);
		}
		// The preceding deck becomes current; removing the first deck makes the new first deck
		// current.
		deckIndex = Math.max(deckIndex - 1, 0);
		if (decks.size() > 0) {
			currentDeck = decks.get(deckIndex);
		}
	}

	public List<Deck> getDecks() {
		return decks;
	}

	public int getNumDecks() {
		return decks.size();
	}

	/**
	 * The card is cleared first, so cardSelectedInTree always carries null here.
	 */
	public void setCurrentDeck(Deck deck) {
		this.currentDeck = deck;
		currentCard = null;
		cardSelectedInTree.emit(getCurrentCard());
	}

	/**
	 * The selection keeps its slot, not its card: whichever card lands at the old index becomes
	 * current. With no current card the index is -1 and the selection stays null.
	 */
	public void shuffleCurrentDeck() {
		int currentCardIndex = currentDeck.getCards().indexOf(getCurrentCard());
		currentDeck.shuffle();
		currentCard = currentCardIndex < 0 ? null : currentDeck.getCard(currentCardIndex);
		deckChanged.emit(currentDeck);
		cardSelectedInTree.emit(getCurrentCard());
		cardChangedInCardArea.emit(getCurrentCard(), currentDeck);
	}

	public Deck getCurrentDeck() {
		return currentDeck;
	}

	public void renameCurrentDeck(String name) {
		if (currentDeck != null) {
			currentDeck.setName(name);
			currentDeck.setHasChanged(true);
		}
	}

	public void addCardAtIndex(Card c, int index) {
		currentDeck.addCardAtIndex(index, c);
		currentCard = c;
		cardAdded.emit(c, index);
	}

	public void addCard(Card c) {
		addCardAtIndex(c, currentDeck.numCards());
	}

	public void setCurrentCardAndDeck(Card c, Deck d) {
		this.currentDeck = d;
		this.currentCard = c;
		cardSelectedInTree.emit(c);
	}

	/**
	 * Returns null when there is no deck or the deck is empty, even if a card reference is still
	 * stored.
	 */
	public Card getCurrentCard() {
		if (currentDeck == null) {
			return null;
		}
		if (currentDeck.numCards() == 0) {
			return null;
		}
		return currentCard;
	}

	/**
	 * With several cards, the card before the removed one becomes current, or the second card if
	 * the first is removed. For example, removing index 0 of 3 selects the old index 1. If only
	 * one card remains, the stored reference is kept, but getCurrentCard returns null once the
	 * deck is empty.
	 */
	public void removeCurrentCard() {
		if (getCurrentCard() != null) {
			Card newCurrentCard;
			if (currentDeck.numCards() > 1) {
				Card removingCard = getCurrentCard();
				int currentCardIndex = currentDeck.getCards().indexOf(
						removingCard);
				if (currentCardIndex == 0) {
					newCurrentCard = currentDeck.getCard(1);
				} else {
					newCurrentCard = currentDeck.getCard(currentCardIndex - 1);
				}
				cardRemoved.emit(removingCard);
				currentDeck.removeCard(removingCard);
				setCurrentCardAndDeck(newCurrentCard, getCurrentDeck());
				cardChangedInCardArea.emit(getCurrentCard(), getCurrentDeck());
			} else if (currentDeck.numCards() == 1) {
				Card removingCard = getCurrentCard();
				cardRemoved.emit(removingCard);
				currentDeck.removeCard(removingCard);
				cardChangedInCardArea.emit(null, getCurrentDeck());
				cardSelectedInTree.emit(null);
			}
		}
	}

	public void renameCurrentCard(String newTitle) {
		if (currentCard != null) {
			currentCard.setTitle(newTitle);
			currentDeck.setHasChanged(true);
		}
	}

	/**
	 * Builds a card from the current card's sections and appends it, so the new card becomes
	 * current.
	 */
	public void duplicateCard() {
		Card currentCard = getCurrentCard();
		Card duplicateCard = new Card(currentCard.getQuestion(),
				currentCard.getAnswer(), currentCard.getHint(),
				currentCard.getAdditionalInfo());
		addCard(duplicateCard);
	}

	public void refreshCurrentCard() {
		cardSelectedInTree.emit(getCurrentCard());
		cardChangedInCardArea.emit(getCurrentCard(), getCurrentDeck());
	}

	public void previousCard() {
		if (this.currentDeck != null) {
			int cardIndex = currentDeck.indexOf(this.currentCard);
			cardIndex = cardIndex - 1;
			if (cardIndex < 0) {
				currentCard = currentDeck.getLastCard();
			} else {
				currentCard = currentDeck.getCard(cardIndex);
			}
			cardChangedInCardArea.emit(getCurrentCard(), getCurrentDeck());
		}
	}

	/**
	 * Wraps past the end: in a deck of 3 cards, index 2 goes to index 0. Only
	 * cardChangedInCardArea fires.
	 */
	public void nextCard() {
		if (this.currentDeck != null) {
			int cardIndex = currentDeck.indexOf(this.currentCard);
			cardIndex = cardIndex + 1;
			if (cardIndex >= currentDeck.numCards()) {
				currentCard = currentDeck.getFirstCard();
			} else {
				currentCard = currentDeck.getCard(cardIndex);
			}
			cardChangedInCardArea.emit(getCurrentCard(), getCurrentDeck());
		}
	}
}
