package edu.jhu.cs.oose.elevel.AdvancedEditCard.commands;

import com.torbenix.qt.gui.QGraphicsItem;
import com.torbenix.qt.gui.QUndoCommand;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.DrawingGraphicsScene;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop.DragDropItem;

/**
 * RemoveItemCommand is the undo command that supports the removal
 * of an item from a DrawingGraphicsScene. This allows for the user 
 * to undo/redo an item being removed
 */
public class RemoveItemCommand extends DrawCommand {

	/**
	 * Standard Constructor
	 */
	public RemoveItemCommand(DragDropItem removed, DrawingGraphicsScene scn) {
		super();
		item = removed;
		canvas = scn;
	}

	/**
	 *	Undoing this action re-adds it to the Scene.
	 */
	@Override
	public void undo() {
		// Only in select mode does the restored item come back selectable and selected.
		if (canvas.isSelectMode()) {
			canvas.setSelectMode(false);
			canvas.setSelectMode(true);
			item.setFlag(QGraphicsItem.GraphicsItemFlag.ItemIsSelectable,true);
			item.setSelected(true);
		}
		// The item records its canvas before it is added back.
		item.setScene(canvas);
		canvas.addItem(item);
		
	}
	
	/**
	 * Redoing this action re-removes the item from it's scene.
	 */
	@Override
	public void redo() {
		// Reverse of undo: remove from the scene first, then disconnect.
		canvas.removeItem(item);
		item.disconnect();

	}
	
	@Override
	public boolean mergeWith(QUndoCommand other) {
		return false;
	}

	/**
	 * Valid only while the item is off this canvas, that is, while it has been removed.
	 */
	@Override
	public boolean isValid() {
		if (item != null && canvas != item.scene())
			return true;
		return false;
	}
}
