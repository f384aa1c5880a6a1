package edu.jhu.cs.oose.elevel.AdvancedEditCard.commands;

import com.torbenix.qt.gui.QGraphicsItem;
import com.torbenix.qt.gui.QGraphicsItemInterface;
import com.torbenix.qt.gui.QUndoCommand;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.DrawingGraphicsScene;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop.DragDropItem;

import java.util.List;

/**
 * RemoveItemListCommand is a special QUndoCommand designed to undo
 * what happens when you remove multiple items from the scene,
 * as a single command on the undo/redo stack.
 *
 */
public class RemoveItemListCommand extends QUndoCommand {

	/**
	 * All items share one canvas and sit on the stack as one command, so a single undo restores
	 * them together.
	 */
	List<QGraphicsItemInterface> items;
	DrawingGraphicsScene canvas;
	
	/**
	 * Constructor stores the list of QGraphicsItemInterfaces
	 * selected and the scene that they are on
	 * @param selectedItems
	 * @param scene
	 */
	public RemoveItemListCommand(List<QGraphicsItemInterface> selectedItems,
			DrawingGraphicsScene scene) {
		super();
		items = selectedItems;
		canvas = scene;
	}

	/**
	 * when we undo this command, we put all of the items back.
	 * if we are in select mode, then we will make sure all of those items can be 
	 * selected.
	 */
	@Override
	public void undo() {
		
		// Select mode is re-entered once for the whole list, before any item is added.
		if (canvas.isSelectMode()) {
			canvas.setSelectMode(false);
			canvas.setSelectMode(true);
		}
		
		for (QGraphicsItemInterface i : items) {
			
			// Each restored item is made selectable and selected only in select mode.
			if (canvas.isSelectMode()) {
				i.setFlag(QGraphicsItem.GraphicsItemFlag.ItemIsSelectable, true);
				i.setSelected(true);
			}
			
			// Only DragDropItems track their scene or get disconnected; other graphics items are
			// just added or removed.
			if (i instanceof DragDropItem) {
				((DragDropItem) i).setScene(canvas);
			}
			canvas.addItem(i);
		}
		
	}

	/**
	 * removes the items from the scene again
	 */
	@Override
	public void redo() {

		for (QGraphicsItemInterface i : items) {
			canvas.removeItem(i);
			if (i instanceof DragDropItem) {
				((DragDropItem) i).disconnect();
			}
		}

	}

}
