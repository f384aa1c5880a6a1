/*
 * Wraps a line item so that, while selected, a press near either endpoint moves that endpoint and
 * a press elsewhere hands the drag to DragDropUtilities. A handle press saves the starting line in
 * oldLine, and each move rebuilds the line with the chosen endpoint under the pointer. emitResize
 * and emitMove send ResizeLineItemCommand and MoveItemCommand to the scene connected by setScene,
 * and syncPos and syncSize reset the baselines.
 */
package edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop;

import com.torbenix.qt.QSignalEmitter;
import com.torbenix.qt.core.QPointF;
import com.torbenix.qt.core.QRectF;
import com.torbenix.qt.gui.QGraphicsLineItem;
import com.torbenix.qt.gui.QGraphicsSceneMouseEvent;
import com.torbenix.qt.gui.QLineF;
import com.torbenix.qt.gui.QPen;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.DrawingGraphicsScene;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.commands.MoveItemCommand;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.commands.ResizeItemCommand;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.commands.ResizeLineItemCommand;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class DragDropLine extends QGraphicsLineItem implements DragDropItem {
	private static final long serialVersionUID = 1L;
	public QSignalEmitter.Signal1<MoveItemCommand> moveItem = new QSignalEmitter.Signal1<MoveItemCommand>();
	public QSignalEmitter.Signal1<ResizeItemCommand> resizeItem = new QSignalEmitter.Signal1<ResizeItemCommand>();
	/**
	 * Baselines for undo commands: oldP comes from syncPos, oldLine from a handle press or
	 * setRect; a null oldLine means nothing to undo.
	 */
	private QPointF oldP;
	private QLineF oldLine;
	private boolean adjustSizeP1, adjustSizeP2, adjustSize, clicked;

	public DragDropLine(QGraphicsLineItem line) {
		super(line.line());
		DragDropUtilities.setFlags(this);
		this.setPen(line.pen());
		this.setPos(line.pos());
	}

	public DragDropLine(QLineF line) {
		super(line);
		DragDropUtilities.setFlags(this);
	}

	@Override
	public void syncPos() {
		this.oldP = this.pos();
	}

	public void syncResize() {
		this.oldLine = null;
	}

	@Override
	public void mousePressEvent(QGraphicsSceneMouseEvent event) {
		if (this.isSelected()) {
			if (this.checkResizeArea(event.scenePos())) {
				this.adjustSize = true;
				if (DragDropUtilities.checkPoint(this.line().p1(),
						event.scenePos(), this)) {
					this.adjustSizeP1 = true;
					this.adjustSizeP2 = false;
				}
				// If both endpoints are within reach, as on a very short line, this second test
				// wins and p2 is the one moved.
				if (DragDropUtilities.checkPoint(this.line().p2(),
						event.scenePos(), this)) {
					this.adjustSizeP2 = true;
					this.adjustSizeP1 = false;
				}

				this.oldLine = new QLineF(this.line().p1(), this.line().p2());
				DragDropUtilities.setResizeCursor(this);
			} else {
				DragDropUtilities.mousePressEvent(event, this, true);
			}
			event.accept();
		} else
			event.ignore();
	}

	@Override
	public void mouseMoveEvent(QGraphicsSceneMouseEvent event) {
		if (this.isSelected()) {
			QLineF newLine;
			if (this.adjustSize) {
				DragDropUtilities.setResizeCursor(this);
				newLine = this.line();
				if (this.adjustSizeP1) {
					// mapFromParent turns the pointer's scene position into item coordinates,
					// which matches when the line has no parent item; the other endpoint stays
					// put.
					newLine = new QLineF(this.mapFromParent(event.scenePos()),
							this.line().p2());
				} else {
					if (this.adjustSizeP2) {
						newLine = new QLineF(this.line().p1(),
								this.mapFromParent(event.scenePos()));
					}
				}
				// Must precede setLine so the scene drops the old bounds and repaints them.
				this.prepareGeometryChange();
				this.setLine(newLine);
				event.accept();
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
			DragDropUtilities.mouseReleaseEvent(event, this, true);
			// Ends resize mode; the endpoint flags stay until the next handle press replaces them.
			this.adjustSize = false;
			event.accept();
		} else
			event.ignore();
	}

	@Override
	public boolean checkResizeArea(QPointF eventScene) {
		if (DragDropUtilities.checkPoint(this.line().p1(), eventScene, this)) {
			return true;
		} else {
			if (DragDropUtilities.checkPoint(this.line().p2(), eventScene, this)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void emitMove() {
		this.moveItem.emit(new MoveItemCommand(this.oldP, this));
	}

	@Override
	public void emitResize() {
		if (this.oldLine != null)
			this.resizeItem.emit(new ResizeLineItemCommand(this.oldLine, this));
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
	public boolean checkWasResized() {
		if (this.oldLine == null)
			return false;

		// Compares each endpoint with its starting position through checkDistance with limit 0,
		// returning true on the first it reports.
		if (DragDropUtilities.checkDistance(this.oldLine.p1(), this.line().p1(),
				0))
			return true;
		if (DragDropUtilities.checkDistance(this.oldLine.p2(), this.line().p2(),
				0))
			return true;

		return false;
	}

	@Override
	public void syncSize() {
		this.syncResize();
	}

	@Override
	public DragDropItem copy() {
		return new DragDropLine(this);
	}

	@Override
	public void setRect(QRectF newRect) {
		// The rect's top-left and bottom-left corners become the endpoints, so rect (5, 10, 30,
		// 40) yields a line from (5, 10) to (5, 50); saving the old line first lets emitResize
		// record the change.
		this.oldLine = this.line();
		this.setLine(newRect.topLeft().x(), newRect.topLeft().y(), newRect
				.bottomLeft().x(), newRect.bottomLeft().y());
		this.emitResize();
	}
	
	@Override
	public void setScene(DrawingGraphicsScene scene) {
		this.moveItem.connect(scene, "addEvent(QUndoCommand)");
		this.resizeItem.connect(scene, "addEvent(QUndoCommand)");
	}

	/**
	 * Used to serialize this object.
	 * 
	 * @param out
	 * @throws IOException
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		// No defaultWriteObject call, so oldP, oldLine and the flags are not stored and start null
		// or false after loading.
		DragDropUtilities.serializeQPen(super.pen(), out);
		// Stream layout: the pen, then a double array of x1, y1, x2, y2, zValue and the x, y position.
		out.writeObject(new double[] { super.line().x1(), super.line().y1(),
				super.line().x2(), super.line().y2(), super.zValue(), super.pos().x(), super.pos().y() });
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
		double[] line = (double[]) in.readObject();
		super.setLine(line[0], line[1], line[2], line[3]);
		if (line.length > 4)
			this.setZValue(line[4]); // set the z-dimension
		if (line.length > 6)
			this.setPos(line[5], line[6]);
		// Field initializers do not run on deserialization, so the signals are rebuilt here and
		// need setScene again.
		this.moveItem = new QSignalEmitter.Signal1<MoveItemCommand>();
		this.resizeItem = new QSignalEmitter.Signal1<ResizeItemCommand>();
	}
}
