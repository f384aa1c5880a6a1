/*
 * Undoable ellipse resize, built after the resize: old corners come from the passed rect, new ones
 * from the item's current rect; redo and undo apply one pair.
 */
package edu.jhu.cs.oose.elevel.AdvancedEditCard.commands;

import com.torbenix.qt.core.QRectF;
import com.torbenix.qt.gui.QGraphicsEllipseItem;
import com.torbenix.qt.gui.QUndoCommand;

public class ResizeEllipseItemCommand extends ResizeItemCommand {

	QGraphicsEllipseItem item;
	
	public ResizeEllipseItemCommand(QRectF oldRect, QGraphicsEllipseItem item) {
		oldP1 = oldRect.topLeft();
		oldP2 = oldRect.bottomRight();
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
		// Tells the scene the bounds are about to change before setRect alters them.
		item.prepareGeometryChange();
		item.setRect(new QRectF(newP1, newP2));
	}

	@Override
	public void undo() {
		item.prepareGeometryChange();
		item.setRect(new QRectF(oldP1, oldP2));
	}

}
