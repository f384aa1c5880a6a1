/*
 * Lets the user drag out a straight line. A press anchors both ends at the cursor and adds the
 * line to the scene. Each move sets the far end to the cursor. The inherited release handler
 * removes the line and emits it through eventItem.
 */
package edu.jhu.cs.oose.elevel.AdvancedEditCard.drawItems;

import com.torbenix.qt.gui.QGraphicsLineItem;
import com.torbenix.qt.gui.QGraphicsSceneMouseEvent;
import com.torbenix.qt.gui.QLineF;
import com.torbenix.qt.gui.QPen;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.DrawingGraphicsScene;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop.DragDropLine;

/**
 * This class allows the user to draw lines.
 *
 */
public class DrawingLineItem extends DrawingItem{
	
	public DrawingLineItem(DrawingGraphicsScene scene) {
		super(scene);
	}

	/**
	 * The implicit super() runs the base no-argument constructor, which makes a new scene.
	 */
	public DrawingLineItem() {
	}
	
	/**
	 * Called when the mouse is pressed.
	 */
	@Override
	public void mousePressEvent(QGraphicsSceneMouseEvent event) {
		item = new DragDropLine(new QLineF(event.scenePos(), event.scenePos()));
		// Reading pen here means a pen must be set before any press. When pen is not null, the
		// base call below then applies the full pen.
		item.setPen(new QPen(pen.color(),pen.widthF()/3));
		super.mousePressEvent(event);
		scene.addItem(item);
		event.accept();
	}
	
	/**
	 * Called when the mouse is dragged.
	 */
	@Override
	public void mouseMoveEvent(QGraphicsSceneMouseEvent event) {
		if(item!=null){
			((QGraphicsLineItem)item).setLine(new QLineF(((QGraphicsLineItem)item).line().p1(),event.scenePos()));
			item.setPen(pen);
			event.accept();			
		}
	}
	
	@Override
	public DrawingItem copy(DrawingGraphicsScene scene) {
		// When there is no line, ret.item stays null from its constructor.
		DrawingLineItem ret = new DrawingLineItem(scene);
		if(item != null) ret.item = new DragDropLine((QGraphicsLineItem)item);
		return ret;
	}

	@Override
	public void mouseDoubleClickEvent(QGraphicsSceneMouseEvent e) {
	}
}
