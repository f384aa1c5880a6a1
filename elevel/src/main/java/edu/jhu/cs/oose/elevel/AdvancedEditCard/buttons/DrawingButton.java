/*
 * Declares one query, returning the DrawingItem a drawing button selects.
 */
package edu.jhu.cs.oose.elevel.AdvancedEditCard.buttons;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.drawItems.DrawingItem;

public interface DrawingButton {

	public abstract DrawingItem getType();

}
