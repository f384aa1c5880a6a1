package edu.jhu.cs.oose.elevel.AdvancedEditCard.drawItems;

import com.torbenix.qt.QSignalEmitter;
import com.torbenix.qt.core.QPoint;
import com.torbenix.qt.core.QPointF;
import com.torbenix.qt.core.QRectF;
import com.torbenix.qt.core.QSizeF;
import com.torbenix.qt.core.Qt;
import com.torbenix.qt.gui.QGraphicsSceneMouseEvent;
import com.torbenix.qt.gui.QKeyEvent;
import com.torbenix.qt.gui.QPen;
import com.torbenix.qt.gui.QWidget;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.DrawingGraphicsScene;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop.DragDropItem;

/**
 * This abstract class outlines the functionality for the drawing items.
 *
 */
public abstract class DrawingItem extends QWidget {
	
	/**
	 * eventItem is the signal that connects the drawing item with creation of the drag 
	 * and drop item after it has been dragged onto the viewing window (called in DrawingItem.mouseReleaseEvent(QGraphicsSceneMouseEvent))
	 */
	public transient QSignalEmitter.Signal1<DragDropItem> eventItem = new QSignalEmitter.Signal1<DragDropItem>();
	
	protected transient QPen pen;
	protected DrawingGraphicsScene scene;
	protected DragDropItem item;
	protected boolean proportional;
	protected QPointF prevMouseLoc;
	protected double zvalue;
	
	public DrawingItem(){
		this(new DrawingGraphicsScene());
	}
	
	/**
	 * Constructor; sets the scene and turns its selection mode off, as well as sets the pen.
	 * Also instantiates the appropriate Z value.
	 * @param scene
	 */
	public DrawingItem(DrawingGraphicsScene scene){
		// Goes through setScene, so a subclass override of it also runs during construction.
		setScene(scene);
		this.scene.setSelectMode(false);
		// The scene supplies the pen and the starting Z value, so drawing continues the scene's
		// stacking order.
		pen = scene.getPen();
		zvalue = scene.zvalue();
		proportional = false;
	}
	
	/**
	 * Sets the scene for this drawing item.
	 * @param scene
	 */
	public void setScene(DrawingGraphicsScene scene){
		if(scene!=null) this.scene = scene;
	}
	
	/**
	 * Sets the pen for this drawing item.
	 * @param pen
	 */
	public void setPen(QPen pen) {
		this.pen = pen;
	}
	
	public void setProportional(boolean b) {
		proportional = b;
	}
	
	/**
	 * Allows the user to draw the item proportionally (so that it is a perfect circle or square).
	 */
	@Override
	public void keyPressEvent(QKeyEvent event) {
		if(Qt.Key.resolve(event.key()).equals(Qt.Key.Key_Shift)) proportional = true;
	}
	
	/**
	 * Ceases the option of drawing proportionally.
	 */
	@Override
	public void keyReleaseEvent(QKeyEvent event) {
		if(Qt.Key.resolve(event.key()).equals(Qt.Key.Key_Shift)) proportional = false;
	}
	
	/**
	 * Returns a copy of this item on the same scene.
	 * @return DrawingItem 
	 */
	protected DrawingItem copy() {
		return copy(scene);
	}
	
	/**
	 * Returns a copy of this item on the given scene.
	 * @return DrawingItem 
	 */
	public abstract DrawingItem copy(DrawingGraphicsScene scene);
	
	/**
	 * Remembers the press position and applies the pen and Z value to the current item.
	 */
	public void mousePressEvent(QGraphicsSceneMouseEvent e){
		// The press point stays the fixed corner for every resize in mouseMoveEvent until the next
		// press.
		prevMouseLoc = e.scenePos();
		if(item!=null){
			if(pen!=null) item.setPen(pen);
			// Each item gets the current Z value and the next one is one higher, so later items
			// stack above earlier ones. For example, Z 3 is given, then 4.
			item.setZValue(zvalue);
			zvalue++;
		}
		
	}
	
	/**
	 * Resizes the item to span from the press position to the cursor;
	 * when drawing proportionally, width and height are kept equal.
	 */
	public void mouseMoveEvent(QGraphicsSceneMouseEvent e){
		if(item!=null){
			
			QRectF newRect;
			// With Shift held, the side of the square comes from the axis dragged farther. That
			// signed distance is used for both width and height. For example, press (10,10) and
			// cursor (40,20) give dist (30,10) and rect (10,10,30,30).
			if(proportional) {
				// The comparison uses points rounded to integers; only the sizes use the exact
				// positions.
				QPoint dist = e.scenePos().toPoint().subtract(prevMouseLoc.toPoint());
				if(Math.abs(dist.x())>Math.abs(dist.y())) {
					newRect = new QRectF(prevMouseLoc, new QSizeF(e.scenePos().x()-prevMouseLoc.x(), e.scenePos().x()-prevMouseLoc.x()));
				} else if(Math.abs(dist.x()) == Math.abs(dist.y())) {
					// When both distances are equal, the cursor already gives a square, so it is
					// used as the opposite corner.
					newRect = new QRectF(prevMouseLoc, e.scenePos());
				} else {
					newRect = new QRectF(prevMouseLoc, new QSizeF(e.scenePos().y()-prevMouseLoc.y(), e.scenePos().y()-prevMouseLoc.y()));
				}
			} else {
				newRect = new QRectF(prevMouseLoc, e.scenePos());
			}
			item.setRect(newRect);
			this.scene().update();
			e.accept();
		}else e.ignore();		
	}
	
	/**
	 * Removes the drawn item from the scene and emits it through eventItem.
	 */
	public void mouseReleaseEvent(QGraphicsSceneMouseEvent e){
		if(item != null) {
			// The finished item is taken off this scene before listeners on eventItem receive it.
			// Clearing item makes moves ignored until the next press.
			scene.removeItem(item);
			eventItem.emit(item);
			item = null;
		}
		e.accept();
	}
	
	/**
	 * @return DrawingGraphicsScene this is the scene on which the drawing item is on.
	 */
	public DrawingGraphicsScene scene(){
		return scene;
	}
	
	public abstract void mouseDoubleClickEvent(QGraphicsSceneMouseEvent e);
	
	/**
	 * @return zvalue the Z value given to the next drawn item; it grows by one with each item.
	 */
	public double zValue() {
		return zvalue;
	}
}
