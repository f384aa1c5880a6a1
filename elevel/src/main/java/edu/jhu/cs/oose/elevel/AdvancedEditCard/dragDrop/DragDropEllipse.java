/*
 * Wraps an ellipse item so that, while selected, a press on one of its handles resizes it and a
 * press elsewhere drags it. Each change is reported as an undoable command. A handle press picks
 * the edge to move and saves the starting rect in oldRect, and later moves shift only that edge;
 * plain drags go to the superclass and DragDropUtilities. emitMove and emitResize build their
 * commands from oldP and oldRect and send them to the scene connected by setScene, while syncPos
 * and syncSize reset those baselines.
 */
package edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop;

import com.torbenix.qt.QSignalEmitter;
import com.torbenix.qt.core.QPointF;
import com.torbenix.qt.core.QRectF;
import com.torbenix.qt.gui.QGraphicsEllipseItem;
import com.torbenix.qt.gui.QGraphicsSceneMouseEvent;
import com.torbenix.qt.gui.QPen;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.DrawingGraphicsScene;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.commands.MoveItemCommand;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.commands.ResizeEllipseItemCommand;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.commands.ResizeItemCommand;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class DragDropEllipse extends QGraphicsEllipseItem implements
		DragDropItem {

	private static final long serialVersionUID = 1L;
	/**
	 * Transient and rebuilt in readObject, so a loaded item has fresh, unconnected signals and
	 * needs setScene again.
	 */
	public transient QSignalEmitter.Signal1<MoveItemCommand> moveItem = new QSignalEmitter.Signal1<MoveItemCommand>();
	public transient QSignalEmitter.Signal1<ResizeItemCommand> resizeItem = new QSignalEmitter.Signal1<ResizeItemCommand>();
	/**
	 * Position before the current drag, set by syncPos and handed to MoveItemCommand; items built
	 * from a rect keep it null until syncPos runs.
	 */
	private QPointF oldP;
	private QRectF oldRect;
	private boolean clicked;
	private boolean adjustSize, adjustBottom, adjustTop, adjustRight,
			adjustLeft;

	public DragDropEllipse(QGraphicsEllipseItem current,
			DrawingGraphicsScene scene) {
		this(current);
	}

	/**
	 * Copies rect, pen and position, sets the drag flags, then makes the copied position the move
	 * baseline; copy() relies on this.
	 */
	public DragDropEllipse(QGraphicsEllipseItem current) {
		super(current.rect());
		this.setPen(current.pen());
		this.setPos(current.pos());
		DragDropUtilities.setFlags(this);
		syncPos();
	}

	public DragDropEllipse(QRectF rect) {
		super(rect);
		DragDropUtilities.setFlags(this);
	}

	/**
	 * Parameters come as height then width, while QRectF takes width then height, so
	 * DragDropEllipse(0, 0, 10, 20) gives a rect 20 wide and 10 tall.
	 */
	public DragDropEllipse(double x, double y, double height, double width) {
		this(new QRectF(x, y, width, height));
	}

	@Override
	public void syncPos() {
		this.oldP = this.pos();
	}

	@Override
	public void mousePressEvent(QGraphicsSceneMouseEvent event) {
		if (this.isSelected()) {
			// Handles sit at the middles of the bounding rect's edges; for a bounding rect at
			// (0,0) sized 40 by 20 they are (20,20) bottom, (20,0) top, (40,10) right and (0,10)
			// left.
			if (this.checkResizeArea(event.scenePos())) {
				QPointF p1 = new QPointF(this.boundingRect().width() / 2
						+ this.boundingRect().left(), this.boundingRect()
						.bottom());
				QPointF p2 = new QPointF(this.boundingRect().width() / 2
						+ this.boundingRect().left(), this.boundingRect()
						.top());
				QPointF p3 = new QPointF(this.boundingRect().right(),
						this.boundingRect().height() / 2
								+ this.boundingRect().top());
				QPointF p4 = new QPointF(this.boundingRect().left(),
						this.boundingRect().height() / 2
								+ this.boundingRect().top());
				if (DragDropUtilities.checkPoint(p1, event.scenePos(), this)) {
					this.setAdjust(true, false, false, false);
				} else if (DragDropUtilities
						.checkPoint(p2, event.scenePos(), this)) {
					this.setAdjust(false, true, false, false);
				} else if (DragDropUtilities
						.checkPoint(p3, event.scenePos(), this)) {
					this.setAdjust(false, false, true, false);
				} else if (DragDropUtilities
						.checkPoint(p4, event.scenePos(), this)) {
					this.setAdjust(false, false, false, true);
				} else {
					this.setAdjust(false, false, false, false);
				}
				// Resize mode lasts until release, and oldRect becomes the baseline that
				// emitResize and checkWasResized compare against.
				this.adjustSize = true;
				this.oldRect = this.rect().clone();
				DragDropUtilities.setResizeCursor(this);
			} else {
				super.mousePressEvent(event);
				DragDropUtilities.mousePressEvent(event, this, true);
			}
			// Accepting keeps the following move and release events on this item; an unselected
			// item ignores the press so it can reach items beneath.
			event.accept();
		} else
			event.ignore();
	}

	private void setAdjust(boolean bottom, boolean top, boolean right,
			boolean left) {
		this.adjustBottom = bottom;
		this.adjustTop = top;
		this.adjustRight = right;
		this.adjustLeft = left;
	}

	@Override
	public void mouseMoveEvent(QGraphicsSceneMouseEvent event) {
		if (this.isSelected()) {
			if (this.adjustSize) {
				if (this.adjustSize) {
					DragDropUtilities.setResizeCursor(this);
					QRectF newRect = this.rect().clone();
					if (this.adjustTop) {
						// event.pos() is in item coordinates, the same space as rect(), so the
						// edge jumps to the pointer: dragging the top handle to y = -5 on a rect
						// spanning 0..20 makes it span -5..20.
						newRect.setTop(event.pos().y());
					} else if (this.adjustLeft) {
						newRect.setLeft(event.pos().x());
					} else if (this.adjustRight) {
						newRect.setRight(event.pos().x());
					} else if (this.adjustBottom) {
						newRect.setBottom(event.pos().y());
					}
					// Must precede setRect so the scene drops the old bounds and repaints that
					// area.
					this.prepareGeometryChange();
					this.setRect(newRect);
				}
			} else {
				super.mouseMoveEvent(event);
				DragDropUtilities.mouseMoveEvent(event, this, true);
			}
			event.accept();
		} else
			event.ignore();
	}

	@Override
	public void mouseReleaseEvent(QGraphicsSceneMouseEvent event) {
		if (this.isSelected()) {
			super.mouseReleaseEvent(event);
			DragDropUtilities.mouseReleaseEvent(event, this, true);
			this.adjustSize = false;
		} else
			event.ignore();
	}

	@Override
	public void emitMove() {
		this.moveItem.emit(new MoveItemCommand(this.oldP, this));
	}

	@Override
	public QPointF oldPosition() {
		return this.oldP;
	}

	@Override
	public boolean isClicked() {
		return this.clicked;
	}

	@Override
	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	@Override
	public boolean checkResizeArea(QPointF eventScene) {
		QPointF p1 = new QPointF(
				(this.boundingRect().width() / 2)
						+ this.boundingRect().left(), this.boundingRect()
						.bottom());
		QPointF p2 = new QPointF(
				(this.boundingRect().width() / 2)
						+ this.boundingRect().left(), this.boundingRect().top());
		QPointF p3 = new QPointF(this.boundingRect().right(),
				(this.boundingRect().height() / 2)
						+ this.boundingRect().top());
		QPointF p4 = new QPointF(this.boundingRect().left(),
				(this.boundingRect().height() / 2)
						+ this.boundingRect().top());
		QPointF p5 = this.boundingRect().topLeft();
		if (DragDropUtilities.checkPoint(p1, eventScene, this))
			return true;
		if (DragDropUtilities.checkPoint(p2, eventScene, this))
			return true;
		if (DragDropUtilities.checkPoint(p3, eventScene, this))
			return true;
		if (DragDropUtilities.checkPoint(p4, eventScene, this))
			return true;
		if (DragDropUtilities.checkPoint(p5, eventScene, this))
			return true;

		return false;
	}

	@Override
	public void emitResize() {
		if (this.oldRect != null) {

			this.resizeItem.emit(new ResizeEllipseItemCommand(this.oldRect,
					this));
		}
	}

	@Override
	public boolean checkWasResized() {
		// Compares each corner of the starting and current rects through checkDistance with limit
		// 0, returning true on the first one it reports.
		if (this.oldRect == null)
			return false;

		if (DragDropUtilities.checkDistance(this.oldRect.topLeft(), this.rect()
				.topLeft(), 0))
			return true;
		if (DragDropUtilities.checkDistance(this.oldRect.topRight(), this
				.rect().topRight(), 0))
			return true;
		if (DragDropUtilities.checkDistance(this.oldRect.bottomRight(), this
				.rect().bottomRight(), 0))
			return true;
		if (DragDropUtilities.checkDistance(this.oldRect.bottomLeft(), this
				.rect().bottomLeft(), 0))
			return true;
		return false;
	}

	@Override
	public void syncSize() {
		// Makes checkWasResized false and emitResize silent until the next handle press saves a
		// new baseline.
		this.oldRect = null;
	}

	@Override
	public DragDropItem copy() {
		return new DragDropEllipse(this);
	}

	@Override
	public void setScene(DrawingGraphicsScene scene) {
		this.moveItem.connect(scene, "addEvent(QUndoCommand)");
		this.resizeItem.connect(scene, "addEvent(QUndoCommand)");
	}

	/**
	 * Stream layout: the pen, then a double array of x, y, width, height, zValue and the x, y position.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		// No defaultWriteObject call, so oldP, oldRect, clicked and the adjust flags are not
		// written and start null or false after loading.
		DragDropUtilities.serializeQPen(super.pen(), out);
		out.writeObject(new double[] { super.rect().x(), super.rect().y(),
				super.rect().width(), super.rect().height(),
				super.zValue(), super.pos().x(), super.pos().y() });

	}

	/**
	 * Used to de-serialize this object.
	 * 
	 * @param in
	 * @throws IOException
	 * @throws ClassNotFoundException
	 * @throws ClassCastException
	 */
	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException, ClassCastException {
		QPen pen = DragDropUtilities.deserializeQPen(in);
		this.setPen(pen);
		// Only the four rect values are required; z value and position are applied when present,
		// so [10, 20, 30, 40, 1, 5, 6] gives a 30 by 40 rect at (10, 20), z 1, position (5, 6).
		double[] params = (double[]) in.readObject();
		super.setRect(params[0], params[1], params[2], params[3]);
		if(params.length>4)this.setZValue(params[4]); // set the z dimension
		if(params.length>6)this.setPos(params[5], params[6]);
		// Field initializers do not run on deserialization, so without this the signals would be
		// null.
		this.moveItem = new QSignalEmitter.Signal1<MoveItemCommand>();
		this.resizeItem = new QSignalEmitter.Signal1<ResizeItemCommand>();
	}
}
