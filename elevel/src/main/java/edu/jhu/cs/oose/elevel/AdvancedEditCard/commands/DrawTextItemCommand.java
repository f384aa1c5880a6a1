package edu.jhu.cs.oose.elevel.AdvancedEditCard.commands;

import com.torbenix.qt.core.Qt;
import com.torbenix.qt.gui.QGraphicsItem;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.DrawingGraphicsScene;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop.DragDropItem;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop.DragDropTextItem;

/**
 * This command is for executing a text item command.
 */
public class DrawTextItemCommand extends DrawItemCommand {

	/**
	 * Constructor, same as DrawItemCommand
	 * @param add
	 * @param scene
	 */
	public DrawTextItemCommand(DragDropItem add, DrawingGraphicsScene scene) {
		super(add, scene);
	}
 
	/**
	 * in the redo, we put focus in and set attributes on creating a new
	 * text item.
	 */
	public void redo() {
		// The base redo adds the item first; text editing and focus are set on the item once it is
		// in the scene.
		super.redo();
		// The cast holds only if the constructor was given a DragDropTextItem.
		DragDropTextItem i = (DragDropTextItem) item;
		i.setTextInteractionFlags(Qt.TextInteractionFlag.TextEditorInteraction);
		i.setFocus(Qt.FocusReason.OtherFocusReason);
		i.setFlag(QGraphicsItem.GraphicsItemFlag.ItemIsSelectable, true);
		i.setSelected(true);
	}
}
