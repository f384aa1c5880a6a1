/*
 * A checkable tool button that carries one DrawingItem and answers getType with it; each click is
 * relayed to emitButton, which emits the button itself.
 */
package edu.jhu.cs.oose.elevel.AdvancedEditCard.buttons;

import com.torbenix.qt.gui.QIcon;
import com.torbenix.qt.gui.QToolButton;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.drawItems.DrawingItem;

public class DrawingToolButton extends QToolButton implements DrawingButton {

	private DrawingItem item;
	/**
	 * Carries the clicked button itself, so a listener can call getType on it.
	 */
	public final Signal1<DrawingToolButton> button = new Signal1<DrawingToolButton>();
	
	public DrawingToolButton(QIcon icon, DrawingItem item) {
		super.setIcon(icon);
		this.setCheckable(true);
		clicked.connect(this, "emitButton()");
		this.item = item;
		
	}

	public DrawingItem getType() {
		return item;
	}

	public void emitButton() {
		button.emit(this);
	}


}
