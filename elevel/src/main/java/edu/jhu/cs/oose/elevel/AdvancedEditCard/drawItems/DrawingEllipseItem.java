/*
 * Lets the user drag out an ellipse on a DrawingGraphicsScene. A press creates a zero-size ellipse
 * at the cursor and adds it to the scene. The inherited move handler then stretches it from the
 * press point, and the inherited release handler removes it and emits it through eventItem.
 */
package edu.jhu.cs.oose.elevel.AdvancedEditCard.drawItems;

import com.torbenix.qt.core.QRectF;
import com.torbenix.qt.gui.QGraphicsEllipseItem;
import com.torbenix.qt.gui.QGraphicsSceneMouseEvent;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.DrawingGraphicsScene;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop.DragDropEllipse;

/**
 * This class allows the user to draw ellipses.
 *
 */
public class DrawingEllipseItem extends DrawingItem{

	/**
	 * The height is given before the width, and the two are swapped into QRectF's (x, y, width,
	 * height) order.
	 */
	public DrawingEllipseItem(double x, double y, double height, double width, DrawingGraphicsScene scene) {
		this(new QRectF(x, y, width, height),scene);
	}

	public DrawingEllipseItem(QRectF rect, DrawingGraphicsScene scene) {
		this(scene);
		// Chaining to the scene constructor first lets the base set the scene, pen and Z value
		// before the ellipse is wrapped.
		item = new DragDropEllipse(rect);
	}

	public DrawingEllipseItem(DrawingGraphicsScene scene) {
		super(scene);
	}

	public DrawingEllipseItem() {
		this(new DrawingGraphicsScene());
	}

	/**
	 * Starts a new, empty ellipse at the mouse position and adds it to the scene.
	 */
	@Override
	public void mousePressEvent(QGraphicsSceneMouseEvent event) {
		// The ellipse must exist before the base call, because the base applies the pen and Z
		// value only to a non-null item.
		item = new DragDropEllipse(event.scenePos().x(),event.scenePos().y(),0,0);
		super.mousePressEvent(event);
		scene.addItem(item);
		event.accept();
	}
	
	@Override
	public DrawingItem copy(DrawingGraphicsScene scene) {
		DrawingEllipseItem ret = new DrawingEllipseItem(scene);
		// An empty tool copies to an empty tool.
		if(item == null) ret.item = null;
		else {
			ret.item = new DragDropEllipse((QGraphicsEllipseItem)item);
		}
		return ret;
	}
	
	@Override
	public void mouseDoubleClickEvent(QGraphicsSceneMouseEvent event) {
	}
}
