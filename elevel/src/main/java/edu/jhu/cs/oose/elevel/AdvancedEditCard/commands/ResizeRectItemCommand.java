package edu.jhu.cs.oose.elevel.AdvancedEditCard.commands;

import com.torbenix.qt.core.QRectF;
import com.torbenix.qt.gui.QGraphicsRectItem;
import com.torbenix.qt.gui.QUndoCommand;

public class ResizeRectItemCommand extends ResizeItemCommand {

	
	private QGraphicsRectItem item;
	
	/**
	 * a QUndoCommand for resizing rectangles.
	 * @param oldRect the old rectangle coordinates
	 * @param item the item we're changing the rect of.
	 */
	public ResizeRectItemCommand(QRectF oldRect, QGraphicsRectItem item) {
		super();
		oldP1 = oldRect.topLeft();
		oldP2 = oldRect.bottomRight();
		// New corners are read from the item now, so construct only after the resize is done.
		newP1 = item.rect().topLeft();
		newP2 = item.rect().bottomRight();
		this.item = item;
	}
	
	
	@Override
	public boolean mergeWith(QUndoCommand command) {
		return false;
	}
	
	@Override
	public void redo() {
		// Repaints the scene, so the item must still belong to one.
		item.setRect(new QRectF(newP1, newP2));
		item.scene().update();
	}




	@Override
	public void undo() {
		item.setRect(new QRectF(oldP1, oldP2));
		item.scene().update();
	}

}
