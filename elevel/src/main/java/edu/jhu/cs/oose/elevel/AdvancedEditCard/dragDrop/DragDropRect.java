/*
 * Holds a rectangle on the drawing scene that the user can move, or resize by dragging one of its
 * corners, and that reports both changes as undo commands. A press on a selected item calls
 * checkResizing, which compares the pointer with the rectangle's corners in item coordinates and
 * records which corner was grabbed. Each later move sets that corner to the pointer position,
 * while a press anywhere else is passed on as an ordinary move. oldP and oldRect keep the geometry
 * from before the gesture, and emitMove and emitResize turn it into commands sent to the scene.
 */
package edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop;

import com.torbenix.qt.QSignalEmitter;
import com.torbenix.qt.core.QPointF;
import com.torbenix.qt.core.QRectF;
import com.torbenix.qt.gui.QGraphicsRectItem;
import com.torbenix.qt.gui.QGraphicsSceneMouseEvent;
import com.torbenix.qt.gui.QPen;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.DrawingGraphicsScene;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.commands.MoveItemCommand;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.commands.ResizeItemCommand;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.commands.ResizeRectItemCommand;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class DragDropRect extends QGraphicsRectItem implements DragDropItem {
	private static final long serialVersionUID = 1L;
	public transient QSignalEmitter.Signal1<MoveItemCommand> moveItem = new QSignalEmitter.Signal1<MoveItemCommand>();
	public transient QSignalEmitter.Signal1<ResizeItemCommand> resizeItem = new QSignalEmitter.Signal1<ResizeItemCommand>();
	private QPointF oldP;
	/**
	 * Rectangle in item coordinates captured when a corner press starts a resize; syncSize clears
	 * it back to null.
	 */
	private QRectF oldRect;

	protected boolean adjustSize;
	protected boolean adjustSizeTL;
	protected boolean adjustSizeTR;
	protected boolean adjustSizeBL;
	protected boolean adjustSizeBR;

	protected boolean clicked;

	/**
	 * This will copy the rect data from the old rectangle
	 * 
	 * @param current
	 */
	public DragDropRect(QGraphicsRectItem current) {
		// The rectangle, the pen and the position are copied.
		super(current.rect());
		setPen(current.pen());
		setPos(current.pos());
		DragDropUtilities.setFlags(this);
		syncPos();
	}

	/**
	 * Height comes before width in this parameter list and is swapped into QRectF order, e.g. (0,
	 * 0, 50, 100) gives a rectangle 100 wide and 50 high.
	 */
	public DragDropRect(double x, double y, double height, double width) {
		this(new QRectF(x,y,width,height));
	}

	/**
	 * Does not call syncPos, so oldP stays null and emitMove does nothing until syncPos is called.
	 */
	public DragDropRect(QRectF rect) {
		super(rect);
		DragDropUtilities.setFlags(this);
	}

	public DragDropRect(QPointF topL, QPointF bottomR) {
		this(new QRectF(topL,bottomR));
	}

	public void syncPos() {
		oldP = pos();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.torbenix.qt.gui.QGraphicsRectItem#mousePressEvent(com.torbenix.qt
	 * .gui.QGraphicsSceneMouseEvent)
	 */
	public void mousePressEvent(QGraphicsSceneMouseEvent event) {
		if (this.isSelected()) {
			// The event position is in item coordinates, which matches rect() without conversion.
			if (checkResizing(event.pos())) {
				oldRect = rect();
				DragDropUtilities.setResizeCursor(this);
			}
			else {
				super.mousePressEvent(event);
				DragDropUtilities.mousePressEvent(event, this, true);
			}
		}
	}

	/**
	 * Returns whether a corner was hit and leaves the matching corner flag set for mouseMoveEvent.
	 */
	protected boolean checkResizing(QPointF loc) {
		if (DragDropUtilities.checkTopLeft(rect(), loc)) {
			setAdjust(true,false,false,false);
		}
		else if (DragDropUtilities.checkTopRight(rect(), loc)) {
			setAdjust(false,true,false,false);
		}
		else if (DragDropUtilities.checkBottomLeft(rect(), loc)) {
			setAdjust(false,false,true,false);
		}
		else if (DragDropUtilities.checkBottomRight(rect(), loc)) {
			setAdjust(false,false,false,true);
		}
		else {
			adjustSize = false;
		}
		return adjustSize;
	}

	private void setAdjust(boolean tl, boolean tr, boolean bl, boolean br) {
		adjustSizeBR = br;
		adjustSizeBL = bl;
		adjustSizeTL = tl;
		adjustSizeTR = tr;

		if (adjustSizeBR || adjustSizeBL || adjustSizeTL || adjustSizeTR) {
			adjustSize = true;
		}
	}



	public void mouseMoveEvent(QGraphicsSceneMouseEvent event) {
		if (this.isSelected()) {
			if (adjustSize) {
				DragDropUtilities.setResizeCursor(this);

				// Only the grabbed corner moves and the opposite corner stays fixed, e.g. rect
				// (0,0,100,50) dragged at its bottom right to (120,70) becomes (0,0,120,70).
				QRectF newRect = rect();
				if (adjustSizeTR) {
					newRect.setTopRight(event.pos());
				}
				else if (adjustSizeTL) {
					newRect.setTopLeft(event.pos());
				}
				else if (adjustSizeBR) {
					newRect.setBottomRight(event.pos());
				}
				else if (adjustSizeBL) {
					newRect.setBottomLeft(event.pos());
				}
				
				
				setRect(newRect);
				// Repaints the whole scene so the old outline does not stay visible.
				scene().update();
			}
			else {
				super.mouseMoveEvent(event);
				DragDropUtilities.mouseMoveEvent(event, this, true);
			}
			event.accept();
		}
		else {
			event.ignore();
		}
	}

	public void mouseReleaseEvent(QGraphicsSceneMouseEvent event) {
		if (this.isSelected()) {
			DragDropUtilities.mouseReleaseEvent(event, this, true);
			// Ends the resize so that the next move is treated as a drag unless a new press hits a
			// corner.
			adjustSize = false;
			event.accept();
		}
		else {
			event.ignore();
		}
	}

	public void emitMove() {
		if (oldP != null) {
			moveItem.emit(new MoveItemCommand(oldP, this));
		}
	}

	public QPointF oldPosition() {
		return oldP;
	}

	public boolean isClicked() {
		return clicked;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	public boolean checkResizeArea(QPointF eventScene) {
		return DragDropUtilities.checkLessSceneRectangle(rect(), eventScene);
	}

	public void emitResize() {
		// Only a resize that started with a corner press has an old rectangle to undo to.
		if (oldRect != null)
			resizeItem.emit(new ResizeRectItemCommand(oldRect, this));
	}

	public boolean checkWasResized() {
		// Without a resize press since the last syncSize this returns false; otherwise each corner
		// pair goes to checkDistance with a tolerance of 0.
		if (oldRect == null)
			return false;
		else if (DragDropUtilities.checkDistance(oldRect.topLeft(), this.rect().topLeft(), 0))
			return true;
		else if (DragDropUtilities.checkDistance(oldRect.topRight(), this.rect().topRight(), 0))
			return true;
		else if (DragDropUtilities.checkDistance(oldRect.bottomRight(), this.rect().bottomRight(), 0))
			return true;
		else if (DragDropUtilities.checkDistance(oldRect.bottomLeft(), this.rect().bottomLeft(), 0))
			return true;
		else
			return false;
	}

	public void syncSize() {
		oldRect = null;
	}

	@Override
	public DragDropItem copy() {
		return new DragDropRect(this);
	}

	@Override
	public void setScene(DrawingGraphicsScene scene) {
		// Both signals go to the scene's addEvent slot, which takes the commands.
		moveItem.connect(scene, "addEvent(QUndoCommand)");
		resizeItem.connect(scene, "addEvent(QUndoCommand)");

	}

	/**
	 * Stream order is the pen, then [x, y, width, height, z, pos x, pos y]; readObject reads in the same order.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		DragDropUtilities.serializeQPen(super.pen(), out);
		out.writeObject(new double[] {super.rect().x(),super.rect().y(), super.rect().width(), super.rect().height(), super.zValue(), super.pos().x(), super.pos().y()});
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException, ClassCastException {
		// The pen is read first because writeObject writes it before the geometry array.
		QPen pen = DragDropUtilities.deserializeQPen(in);
		setPen(pen);
		double[] rect = (double[])in.readObject();
		super.setRect(rect[0],rect[1],rect[2],rect[3]);
		// z is applied only when the array has a fifth entry and the position only when it has
		// seven, so shorter arrays still load.
		if (rect.length > 4)
			super.setZValue(rect[4]);
		if (rect.length > 6)
			super.setPos(rect[5], rect[6]);
		// Field initializers do not run for a deserialized object, so the transient signals are
		// created here.
		moveItem = new QSignalEmitter.Signal1<MoveItemCommand>();
		resizeItem = new QSignalEmitter.Signal1<ResizeItemCommand>();
	}
}
