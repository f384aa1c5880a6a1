package edu.jhu.cs.oose.elevel.AdvancedEditCard.commands;

import com.torbenix.qt.gui.QGraphicsItem;
import com.torbenix.qt.gui.QUndoCommand;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.DrawingGraphicsScene;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop.DragDropItem;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop.DragDropUtilities;

/**
 * This is the undo command for drawing an item to a scene
 */
public class DrawItemCommand extends DrawCommand {
		
	public DrawItemCommand(DragDropItem add, DrawingGraphicsScene scene) {
		super();
		item = add;
		canvas = scene;
	}
	
	/**
	 * Undoing this command removes the item from the canvas
	 */
	@Override
	public void undo() {
		// Undo is the reverse of redo: disconnect, then remove from the canvas.
		item.disconnect();
		canvas.removeItem(item);
		
	}
	
	/**
	 * Redoing this adds the item back to its correct canvas, must set its
	 * specific graphicsitems flags.
	 */
	@Override
	public void redo() {
		DragDropUtilities.setFlags(item);

		// Only in select mode does the restored item come back selectable and selected.
		if (canvas.isSelectMode()) {
			canvas.setSelectMode(false);
			canvas.setSelectMode(true);
			item.setFlag(QGraphicsItem.GraphicsItemFlag.ItemIsSelectable,true);
			item.setSelected(true);
		}

		// The item records its canvas before it is added to it.
		item.setScene(canvas);
		canvas.addItem(item);
		
	}
	
	@Override
	public boolean mergeWith(QUndoCommand other) {
		return false;
	}
	
	/**
	 * Valid only while the item is not on this canvas, that is, while it could be drawn again.
	 */
	@Override
	public boolean isValid() {
		if (item != null && canvas != item.scene())
			return true;
		return false;
	}

}
