package edu.jhu.cs.oose.elevel.AdvancedEditCard;

import com.torbenix.qt.QSignalEmitter;
import com.torbenix.qt.gui.QFocusEvent;
import com.torbenix.qt.gui.QTextEdit;

/**
 * This class takes the QTextEdit and adds in the signal letting the text scene know that
 * it received focus or not.
 * 
 */
public class FocusingTextEdit extends QTextEdit{

	/**
	 * Constructor for this class
	 * @param text The text in this QTextEdit.
	 */
	public FocusingTextEdit(String text) {
		super(text);
	}
	
	/**
	 * Signal that the QTextEdit gained Focus
	 */
	public final QSignalEmitter.Signal1<Boolean> gainedFocus = new QSignalEmitter.Signal1<Boolean>();

	/**
	 * Signal that the QTextEdit lost Focus
	 */
	public final QSignalEmitter.Signal1<Boolean> lostFocus= new QSignalEmitter.Signal1<Boolean>();
	
	/**
	 * Handles focusing into the text item
	 */
	protected void focusInEvent(QFocusEvent event) {
		super.focusInEvent(event);
		// The payload is true for gained focus and false for lost focus, as in
		// DrawingGraphicsScene.
		gainedFocus.emit(new Boolean(true));
	}
	
	/**
	 * Handles focusing out of the text item
	 */
	protected void focusOutEvent(QFocusEvent event) {
		super.focusOutEvent(event);
		lostFocus.emit(new Boolean(false));
	}
	
	/**
	 * Undoes the last thing done to the text if it has focus
	 */
	public void focusUndo(){
		// Only the focused editor acts, so several editors can receive the same undo call.
		if(this.hasFocus()) {
			super.undo();
		}
	}
	
	/**
	 * Redoes the last thing done to the text if it has focus
	 */
	public void focusRedo() {
		// Same rule as focusUndo: without focus the call does nothing.
		if(this.hasFocus()) {
			super.redo();
		}
	}
}
