package edu.jhu.cs.oose.elevel.AdvancedEditCard;

import edu.jhu.cs.oose.elevel.dataModel.Card;
import edu.jhu.cs.oose.elevel.utilities.ViewState;

import java.util.Map;

/**
 * This class controls the card holder in the AdvancedEditScreen.
 *
 */
public class EditCardWindow{
	
	/**
	 * A flag for determining if this card was created while the Edit Screen was open.
	 */
	private boolean isNewCard;

	/**
	 * The card holder for all the information that the user adds to a card.
	 */
	private Card card;
	
	/**
	 * Constructor for this class.
	 * @param c The card to be associated with this object.
	 */
	public EditCardWindow(Card c) {
		setCard(c);
	}
	
	/**
	 * Accessor method for this object's card.
	 * @return The card.
	 */
	public Card getCard() {
		return card;
	}
	
	/**
	 * Sets the card for this object. If c is null, generates a new, blank
	 * card, uses it, and sets newCard to true.
	 * Otherwise, sets newCard to false if c is not equal to
	 * a default card.
	 * @param c The card that should be associated with this object.
	 */
	private void setCard(Card c) {
		// A null card is replaced by a blank card flagged as new.
		if (c == null) {
			card = new Card();
			isNewCard = true;
		} else {
			card = c;
			// A card passed in that equals a blank card still counts as new.
			isNewCard = c.equals(new Card());
			// Flushing here means revert() only undoes edits made while this window holds the
			// card.
			c.getQuestion().getScene().flushUndoStack();
			c.getAnswer().getScene().flushUndoStack();
			c.getHint().getScene().flushUndoStack();
			c.getAdditionalInfo().getScene().flushUndoStack();
		}
	}
	
	/**
	 * Uses the data in the passed-in objects (whether they have been modified or not)
	 * in the underlying card.
	 * @param q The information for the question part of the card.
	 * @param a The information for the answer part of the card.
	 * @param h The information for the hint part of the card.
	 * @param i The information for the additional information part of the card.
	 * @param t The title for this card.
	 * @param p The options for this card.
	 */
	public void save(DrawingGraphicsScene q, DrawingGraphicsScene a, String h,
			String i, String t, Map<String, Boolean> p) {
		// Selections and text editing are cleared before the scenes are stored in the card.
		q.unselectAll();
		a.unselectAll();
		q.lostFocus.emit(false);
		a.lostFocus.emit(false);
		// The saved state becomes the undo baseline, so a later revert() stops at this save.
		q.flushUndoStack();
		a.flushUndoStack();
		card.setQuestion(q);
		card.setAnswer(a);
		card.setHint(h);
		card.setAdditionalInfo(i);
		card.setTitle(t);
		card.setOptions(p);
		isNewCard = false;
		// Requires ViewState to have a current deck.
		ViewState.INSTANCE.getCurrentDeck().setHasChanged(true);

	}

	/**
	 * Causes the undo stack for all composite parts to be reverted.
	 */
	public void revert() {
		// Each part is reverted on its own, back to the last flush of its scene.
		card.getAnswer().getScene().revert();
		card.getQuestion().getScene().revert();
		card.getHint().getScene().revert();
		card.getAdditionalInfo().getScene().revert();
	}
	
	/**
	 * This method returns whether this flashcard is a new card or not.
	 * 
	 * @return <code>true</code> if it is a new card, <code>false</code> if
	 *         it is a card read in from the file.
	 */
	public boolean isNewCard() {
		return isNewCard;
	}	
}
