package edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop;

import com.torbenix.qt.core.QPointF;
import com.torbenix.qt.core.QRectF;
import com.torbenix.qt.gui.QGraphicsItemInterface;
import com.torbenix.qt.gui.QPen;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.DrawingGraphicsScene;

import java.io.Serializable;

/**
 * This interface is designed to be implemented by all Graphics Items that need
 * be draggable or resizeable in a GraphicsView. Implementations supply a Pen
 * and a corresponding serialize method.
 * 
 * @see edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop.DragDropEllipse
 * @see edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop.DragDropLine
 * @see edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop.DragDropUtilities#serializeQPen(QPen,
 *      java.io.ObjectOutputStream)
 * @see edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop.DragDropUtilities#deserializeQPen(java.io.ObjectInputStream)
 * 
 */
public interface DragDropItem extends QGraphicsItemInterface, Serializable {
	/**
	 * Used to store the current position of the object as its old position.
	 * This is important during drag and drop operations.
	 */
	public void syncPos();

	/**
	 * @return The old position
	 */
	public QPointF oldPosition();

	/**
	 * Used to signal the scene that a move occurred
	 */
	public void emitMove();

	/**
	 * Sets a Pen object to be used with this DragDrop Item
	 * 
	 * @param pen
	 */
	public void setPen(QPen pen);

	/**
	 * Sets whether this item is clicked or not
	 * 
	 * @param clicked
	 */
	public void setClicked(boolean clicked);

	/**
	 * @return true if the item is clicked
	 */
	public boolean isClicked();

	/**
	 * Determines if the passed point is in the "resize" area for this object
	 * 
	 * @param p
	 *            The Point to check if it is in the resize area
	 * @return true if it is in the "resize" area, false otherwise
	 */
	public boolean checkResizeArea(QPointF p);

	/**
	 * Detects whether this object was resized
	 * 
	 * @return true if this object was resized, false otherwise
	 */
	public boolean checkWasResized();

	/**
	 * Should be used to signal the scene that a resize occurred
	 */
	public void emitResize();

	/**
	 * Re Adjusts the state of this object, so that a check now will return false
	 */
	public void syncSize();

	/**
	 * Should return a copy of this object
	 * 
	 * @return A copy of this DragDropItem
	 */
	public DragDropItem copy();

	/**
	 * This method allows the DragDropItem to be associated with a
	 * DrawingGraphicsScene so that undo and redo events are properly dispatched
	 * 
	 * @param scene
	 *            The DrawingGraphicsScene to link with
	 */
	public void setScene(DrawingGraphicsScene scene);

	/**
	 * Instructs this DragDropElement that it's Parent is going away, so
	 * disassociate itself with the scene if necessary.
	 */
	public void disconnect();

	/**
	 * Used to set the rect for this item.
	 * 
	 * @param newRect
	 *            The rect with which we should update
	 */
	public void setRect(QRectF newRect);
}
