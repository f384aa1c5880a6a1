/*
 * Holds one flashcard: four sections (question, answer, hint, additional info), a title, a
 * per-card option map and a numeric ID. Every constructor runs the no-argument one first, so the
 * sections, the empty title, the ID of -1 and the two default options always exist before other
 * values are applied. Scene setters draw into the existing section objects, while the String
 * setters replace a section outright. The ID stays -1 until a deck assigns one, and hashCode,
 * equals and getTitle all read the same fields.
 */
package edu.jhu.cs.oose.elevel.dataModel;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.DrawingGraphicsScene;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Card implements Serializable{
	private static final long serialVersionUID = 67658268L;
	protected String title;
	protected CardSection question;
	protected CardSection answer;
	protected CardSection hint;
	protected CardSection additionalInfo;
	/**
	 * Package-private so a deck can write it directly; -1 means no ID has been assigned yet.
	 */
	int ID;

	/**
	 * Option names mapped to on/off flags; the map instance is created once and then only
	 * refilled.
	 */
	protected Map<String, Boolean> options;

	public Card() {
		question = new CardSection();
		answer = new CardSection();
		hint = new CardSection();
		additionalInfo = new CardSection();

		title = "";
		options = new HashMap<String, Boolean>();
		ID = -1;

		setDefaultSettings();
	}

	public Card(CardSection question, CardSection answer, CardSection hint, CardSection additionalInfo) {
		// Builds the default sections and options first, then swaps in the given section objects
		// as they are.
		this();
		this.question = question;
		this.answer = answer;
		this.hint = hint;
		this.additionalInfo = additionalInfo;
	}

	public Card(DrawingGraphicsScene question, DrawingGraphicsScene answer, DrawingGraphicsScene hint, DrawingGraphicsScene additionalInfo) {
		// Reuses the fresh sections from this() and loads each scene into them, so each section
		// also rebuilds its text flag and image.
		this();
		this.question.setScene(question);
		this.answer.setScene(answer);
		this.hint.setScene(hint);
		this.additionalInfo.setScene(additionalInfo);
	}

	public Card(String title, CardSection question, CardSection answer,	CardSection hint, CardSection additionalInfo) {

		this(question, answer, hint, additionalInfo);
		this.title = title;
	}

	/**
	 * Subtracts each card's ID from its hash, so two cards that differ only in ID compare equal;
	 * the int wrap-around in hashCode cancels out the same way.
	 */
	public boolean equals(Card o) {

		if ((hashCode()-ID) == (o.hashCode()-o.getID()))
			return true;
		else
			return false;
	}

	public CardSection getAdditionalInfo() {
		return additionalInfo;
	}

	public CardSection getAnswer() {
		return answer;
	}

	public CardSection getHint() {
		return hint;
	}

	public int getID() {
		return ID;
	}

	public Map<String, Boolean> getOptions() {
		return options;
	}

	public CardSection getQuestion() {
		return question;
	}

	public String getTitle() {
		// An untitled card shows its question text, e.g. title "" with question text "2+2?" yields
		// "2+2?"; a titled card or a non-text question returns the title field.
		if (title.equals("") && question.hasText())
			return question.getText();
		return title;
	}

	@Override
	public int hashCode() {

		// Weighted sum of the field hashes, with a null field adding 0 and the ID added last
		// unweighted; the sum may overflow and wrap.
		int hash = 0

			+ ( (question != null) 
					? 97*question.hashCode() 
							: 0 )
							
							+ ( (answer != null) 
									? 79*answer.hashCode() 
											: 0 )

											+ ( (hint != null) 
													? 61*hint.hashCode() 
															: 0 )

															+ ( (additionalInfo != null) 
																	? 47*additionalInfo.hashCode() 
																			: 0 )

																			+ ( (title != null) 
																					? 37*title.hashCode()
																							: 0 )

																							+ ( (options != null) 
																									? 3*options.hashCode()
																											: 0 )

																											+ ID;
		return hash;
	}

	public void setAdditionalInfo(DrawingGraphicsScene additionalInfo) {
		// Changes the existing section in place, so anyone holding that section sees the new
		// scene.
		this.additionalInfo.setScene(additionalInfo);
	}

	public void setAdditionalInfo(String additionalInfo) {
		// Unlike the scene setter, this swaps in a new section object built from text only.
		this.additionalInfo = new CardSection(additionalInfo);
	}

	public void setAnswer(DrawingGraphicsScene answer) {
		this.answer.setScene(answer);
	}

	private void setDefaultSettings() {
		// Clears first, so after construction only these two options exist.
		options.clear();
		options.put("Display Hints", new Boolean(true));
		options.put("Self-check Answer", new Boolean(false));
	}

	public void setHint(DrawingGraphicsScene hint) {
		this.hint.setScene(hint);
	}

	public void setHint(String hint) {
		this.hint = new CardSection(hint);
	}

	public void setOptions(Map<String, Boolean> options) {
		// A null map leaves the current options untouched; otherwise the entries are copied into
		// the existing map instead of keeping the caller's map.
		if (options != null) {
			this.options.clear();
			this.options.putAll(options);
		}
	}

	public void setQuestion(DrawingGraphicsScene question) {
		this.question.setScene(question);
	}

	private void setSetting(String key, Boolean value) {
		if (this.options != null)
			options.put(key, value);
	}

	public void setTitle(String title) {
		// A null title is ignored, so the field is never null through this setter.
		if (title != null)
			this.title = title;
	}

	public void setValues(DrawingGraphicsScene question, DrawingGraphicsScene answer, DrawingGraphicsScene hint, DrawingGraphicsScene additionalInfo, Map<String, Boolean> pref) {
	
		setQuestion(question);
		setAnswer(answer);
		setHint(hint);
		setAdditionalInfo(additionalInfo);
		// Runs after the four scenes are set; a null pref keeps the current options.
		setOptions(pref);
	}

	@Override
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append("-----\n");
		// Prints the raw title field, not the question-text fallback from getTitle.
		s.append("Card: " + title + "\n");
		s.append("Question: " + this.question.getScene().toString() + "\n");
		s.append("Answer: " + this.answer.getScene().toString() + "\n");
		s.append("Additional Info: " + this.additionalInfo.getScene().toString() + "\n");
		s.append("Hint: " + this.hint.getScene().toString() + "\n");

		s.append("Settings: " + "\n");


		for (Map.Entry<String, Boolean> entry : options.entrySet()) {
			s.append(entry.getKey() + ":" + entry.getValue().toString() + "\n");
		}

		s.append("-----\n");

		return s.toString();
	}
}
