/*
 * Lets the user drag out a rectangle. A press creates a zero-size rect at the cursor and adds it
 * to the scene. The inherited move handler resizes it, and the inherited release handler removes
 * it and emits it.
 */
package edu.jhu.cs.oose.elevel.AdvancedEditCard.drawItems;

import com.torbenix.qt.gui.QGraphicsRectItem;
import com.torbenix.qt.gui.QGraphicsSceneMouseEvent;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.DrawingGraphicsScene;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop.DragDropRect;

/**
 * This class allows the user to draw Rects.
 *
 */
public class DrawingRectItem extends DrawingItem {
	
	public DrawingRectItem(DrawingGraphicsScene scene, double x, double y, double height, double width) {
		super(scene);
		// This tool starts with a rect, which a later press replaces.
		item = new DragDropRect(x,y,height,width);
	}
	
	public DrawingRectItem(DrawingGraphicsScene scene) {
		super(scene);
	}

	public DrawingRectItem() {
		super(new DrawingGraphicsScene());
	}
	
	/**
	 * Starts a new, empty rect at the mouse position and adds it to the scene.
	 */
	@Override
	public void mousePressEvent(QGraphicsSceneMouseEvent event) {
		// The rect must exist before the base call so that the base can give it the pen and Z
		// value.
		item = new DragDropRect(event.scenePos().x(),event.scenePos().y(),0,0);
		super.mousePressEvent(event);
		// The rect is added so it shows while dragging; the base release handler removes it again.
		scene.addItem(item);
		event.accept();
	}
	
	@Override
	public DrawingItem copy(DrawingGraphicsScene scene) {
		DrawingRectItem ret = new DrawingRectItem(scene);
		// Only the rect is copied; the new tool takes its pen and Z value from the target scene.
		if(item !=null ) ret.item = new DragDropRect((QGraphicsRectItem)item);
		else ret.item = null;
		return ret;
	}

	@Override
	public void mouseDoubleClickEvent(QGraphicsSceneMouseEvent e) {
	}
	
}
