/*
 * Undoable resize of a DragDropPixmap: old corners come from the passed rect, and new ones from
 * the item's scene bounding rect at construction time; undo and redo hand one pair to setRect.
 */
package edu.jhu.cs.oose.elevel.AdvancedEditCard.commands;

import com.torbenix.qt.core.QPointF;
import com.torbenix.qt.core.QRectF;
import com.torbenix.qt.gui.QPixmap;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop.DragDropPixmap;

public class ResizePixmapItemCommand extends ResizeItemCommand {

	DragDropPixmap item;
	QPointF location;
	QPixmap oldMap;
	QPixmap newMap;
	
	public ResizePixmapItemCommand(QRectF oldRect, QPointF oldP, DragDropPixmap item) {
		oldP1 = oldRect.topLeft();
		oldP2 = oldRect.bottomRight();
		newP1 = item.sceneBoundingRect().topLeft();
		newP2 = item.sceneBoundingRect().bottomRight();

		
		location = oldP;

		
		this.item = item;
	}
	
	@Override
	public void redo() {
		item.setRect(new QRectF(newP1, newP2));
		// Repaints the whole scene after the change; the item must be in a scene here.
		item.scene().update();
	}

	@Override
	public void undo() {
		item.setRect(new QRectF(oldP1, oldP2));
		item.scene().update();

	}

}
