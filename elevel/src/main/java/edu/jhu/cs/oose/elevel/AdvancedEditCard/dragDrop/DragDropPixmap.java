/*
 * Shows a movable pixmap on the drawing scene that can be resized by dragging its corners and
 * reports moves and resizes as undo commands. A mouse press on a selected item chooses between a
 * corner resize and a plain move. A resize puts a ResizingRectangle overlay on top and hands the
 * press to it; on release the overlay's rectangle is applied back to the pixmap as a scale. oldP
 * and oldRect hold the geometry from before the gesture, and emitMove and emitResize build
 * commands from them. Custom serialization stores the pixmap as PNG bytes together with its
 * on-screen geometry.
 */
package edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop;

import com.torbenix.qt.QSignalEmitter;
import com.torbenix.qt.core.QBuffer;
import com.torbenix.qt.core.QPointF;
import com.torbenix.qt.core.QRectF;
import com.torbenix.qt.core.Qt;
import com.torbenix.qt.gui.QGraphicsItem;
import com.torbenix.qt.gui.QGraphicsPixmapItem;
import com.torbenix.qt.gui.QGraphicsSceneMouseEvent;
import com.torbenix.qt.gui.QKeyEvent;
import com.torbenix.qt.gui.QPen;
import com.torbenix.qt.gui.QPixmap;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.DrawingGraphicsScene;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.commands.MoveItemCommand;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.commands.ResizeItemCommand;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.commands.ResizePixmapItemCommand;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.drawItems.DrawingSelectItem;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * This class represent the dragDrop item in its pixmap graphics form. That is to say, it extends the QT Pixmap item
 * and adds moving and resizing by dragging its corners.
 */
public class DragDropPixmap extends QGraphicsPixmapItem implements DragDropItem {

	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so readObject must recreate both signals; setScene connects them to the scene's
	 * command slot.
	 */
	public transient QSignalEmitter.Signal1<MoveItemCommand> moveItem = new QSignalEmitter.Signal1<MoveItemCommand>();
	public transient QSignalEmitter.Signal1<ResizeItemCommand> resizeItem = new QSignalEmitter.Signal1<ResizeItemCommand>();

	/**
	 * Scene bounding rectangle captured when a corner press starts a resize; syncSize clears it
	 * back to null.
	 */
	private QRectF oldRect;
	private QPointF oldP;

	private boolean clicked;

	private boolean adjustSize;
	private boolean adjustSizeTL;
	private boolean adjustSizeTR;
	private boolean adjustSizeBL;
	private boolean adjustSizeBR;
	private boolean proportionalChange;

	private ResizingRectangle resizeRect;

	/**
	 * Copies the pixmap, position and flags of another pixmap item; copy() uses this to duplicate
	 * an item.
	 */
	public DragDropPixmap(QGraphicsPixmapItem map) {
		super(map.pixmap());
		setPos(map.pos());
		setFlags(map.flags());
		setStandardFlags();
	}

	public DragDropPixmap(QPixmap map) {
		super(map);
		setStandardFlags();
	}

	/**
	 * Also records the starting position so that emitMove has a baseline before the first press.
	 */
	private void setStandardFlags() {
		setTransformationMode(Qt.TransformationMode.FastTransformation);
		setFlag(QGraphicsItem.GraphicsItemFlag.ItemIsMovable, true);
		syncPos();
	}

	public void syncPos() {
		oldP = scenePos();
	}

	/*
	 * (non-Javadoc)
	 * @see com.torbenix.qt.gui.QGraphicsPixmapItem#mousePressEvent(com.torbenix.qt.gui.QGraphicsSceneMouseEvent)
	 */
	public void mousePressEvent(QGraphicsSceneMouseEvent event) {
		if (this.isSelected()) {
			// Cloned so that later moves of the item do not change the saved start point.
			oldP = scenePos().clone();
			if (DragDropUtilities.checkTopLeft(sceneBoundingRect(), event.scenePos())) {
				setAdjust(true,false,false,false);
			}
			else if (DragDropUtilities.checkTopRight(sceneBoundingRect(), event.scenePos())) {
				setAdjust(false,true,false,false);
			}
			else if (DragDropUtilities.checkBottomLeft(sceneBoundingRect(), event.scenePos())) {
				setAdjust(false,false,true,false);
			}
			else if (DragDropUtilities.checkBottomRight(sceneBoundingRect(), event.scenePos())) {
				setAdjust(false,false,false,true);
			}
			else {
				adjustSize = false;
			}
			// adjustSize is true only when one corner test matched above, because setAdjust sets
			// it only when a corner flag is true.
			if (adjustSize) {
				oldRect = sceneBoundingRect().clone();
				DragDropUtilities.setResizeCursor(this);
				this.addResizing(event);
			}
			else {
				super.mousePressEvent(event);			
				DragDropUtilities.mousePressEvent(event, this, true);
				// A plain press also clears any overlay left from an earlier resize.
				removeResizing();
			}
		}
	}

	/**
	 * Sets the one grabbed corner; adjustSize is only ever raised here, and the press and release
	 * handlers lower it.
	 */
	private void setAdjust(boolean tl, boolean tr, boolean bl, boolean br) {
		adjustSizeBR = br;
		adjustSizeBL = bl;
		adjustSizeTL = tl;
		adjustSizeTR = tr;

		if (adjustSizeBR || adjustSizeBL || adjustSizeTL || adjustSizeTR) {
			adjustSize = true;
		}
	}

	private void addResizing(QGraphicsSceneMouseEvent event) {
		// The outline covers the pixmap and is stacked one level above it so it is drawn on top.
		resizeRect = new ResizingRectangle(sceneBoundingRect().topLeft(), sceneBoundingRect().bottomRight(), proportionalChange, zValue() + 1);
		resizeRect.setPen(DrawingSelectItem.StandardSelectionPen);
		resizeRect.setZValue(zValue() + 1);
		// Guards against adding the same overlay to the scene twice.
		if (!scene().items().contains(resizeRect)) {
			scene().addItem(resizeRect);
		}
		resizeRect.setSelected(true);
		// Forwards the press so the overlay starts tracking the drag from the same pointer
		// position.
		resizeRect.mousePressEvent(event);
	}

	public void mouseMoveEvent(QGraphicsSceneMouseEvent event) {
		if (this.isSelected()) {
			// During a resize the overlay handles the drag, so the item itself stays still and
			// only swallows the event.
			if (!adjustSize) {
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
			// Removing the overlay first applies its final rectangle to the pixmap through
			// setRect.
			removeResizing();
			DragDropUtilities.mouseReleaseEvent(event, this, true);
			adjustSize = false;
			event.accept();
		}
		else {
			event.ignore();
		}
	}

	public void keyPressEvent(QKeyEvent event) {
		super.keyPressEvent(event);
		// Holding Shift makes resizes proportional, both on an overlay that is already showing and
		// on the next one created.
		if (Qt.Key.resolve(event.key()).equals(Qt.Key.Key_Shift)) {
			if (resizeRect != null) {
				resizeRect.setProportional(true);
			}
			proportionalChange = true;
		}
	}

	public void keyReleaseEvent(QKeyEvent event) {
		super.keyReleaseEvent(event);
		if (Qt.Key.resolve(event.key()).equals(Qt.Key.Key_Shift)) {
			if (resizeRect != null) {
				resizeRect.setProportional(false);
			}
			proportionalChange = false;
		}
	}

	/**
	 * Does nothing when no resize overlay is showing.
	 */
	private void removeResizing() {
		if (resizeRect != null) {
			setRect(resizeRect.rect());
			scene().removeItem(resizeRect);
			resizeRect = null;
		}
	}

	public void emitMove() {
		if (oldP != null)
			moveItem.emit(new MoveItemCommand(oldP, this));
	}

	public void emitResize() {
		// Unlike emitMove, this builds the command even when oldRect is null.
		resizeItem.emit(new ResizePixmapItemCommand(oldRect, oldP, this));
	}

	public QPointF oldPosition() {
		return oldP;
	}

	public void setPen(QPen pen) {
		//DO NOTHING
	}

	public boolean isClicked() {
		return clicked;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	public boolean checkResizeArea(QPointF eventScene) {
		return DragDropUtilities.checkLessSceneRectangle(sceneBoundingRect(), eventScene);
	}

	@Override
	public boolean checkWasResized() {
		// Without a resize press since the last syncSize there is nothing to compare against, so
		// it returns false; otherwise each corner pair goes to checkDistance with a tolerance of
		// 0.
		if (oldRect == null)
			return false;
		else if (DragDropUtilities.checkDistance(oldRect.topLeft(), this.sceneBoundingRect().topLeft(), 0))
			return true;
		else if (DragDropUtilities.checkDistance(oldRect.topRight(), this.sceneBoundingRect().topRight(), 0))
			return true;
		else if (DragDropUtilities.checkDistance(oldRect.bottomRight(), this.sceneBoundingRect().bottomRight(), 0))
			return true;
		else if (DragDropUtilities.checkDistance(oldRect.bottomLeft(), this.sceneBoundingRect().bottomLeft(), 0))
			return true;
		else
			return false;
	}

	public void syncSize() {
		oldRect = null;
	}

	@Override
	public DragDropItem copy() {
		return new DragDropPixmap(this);
	}

	@Override
	public void setScene(DrawingGraphicsScene scene) {
		// Both signals go to the scene's addEvent slot, which takes the commands.
		moveItem.connect(scene, "addEvent(QUndoCommand)");
		resizeItem.connect(scene, "addEvent(QUndoCommand)");
	}

	/**
	 * Scales the item by the ratio of new to old scene size, e.g. 100x50 to 150x50 gives factors
	 * 1.5 and 1, then moves it to the new top left. Changes of one unit or less in both width and
	 * height are ignored.
	 */
	@Override
	public void setRect(QRectF rect) {
		double oldH = sceneBoundingRect().height();
		double oldW = sceneBoundingRect().width();
		double newH = rect.height();
		double newW = rect.width();
		double scaleX = newW / oldW;
		double scaleY = newH / oldH;

		if (Math.abs(newW - oldW) > 1 || Math.abs(newH - oldH) > 1) {
			this.scale(scaleX, scaleY);
			this.setPos(rect.topLeft());
		}	
	}

	/**
	 * Reads in the order writeObject writes: the geometry array, then PNG bytes. The pixmap is
	 * rescaled to the stored width and height without keeping its aspect ratio, so the saved
	 * on-screen size becomes its real size.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		double[] pos = (double[])in.readObject();
		byte[] bytes = (byte[])in.readObject();
		QPixmap pixmap = new QPixmap();
		pixmap.loadFromData(bytes, "PNG");
		pixmap = pixmap.scaled((int)Math.round(pos[2]), (int)Math.round(pos[3]), Qt.AspectRatioMode.IgnoreAspectRatio);
		super.setPixmap(pixmap);
		super.setPos(pos[0], pos[1]);
		// The z value is applied only when the array holds a fifth entry.
		if (pos.length > 4) {
			super.setZValue(pos[4]);
		}
		// Field initializers do not run for a deserialized object, so the transient signals are
		// created here.
		moveItem = new QSignalEmitter.Signal1<MoveItemCommand>();
		resizeItem = new QSignalEmitter.Signal1<ResizeItemCommand>();
	}


	private void writeObject(ObjectOutputStream out) throws IOException {
		QBuffer buffer = new QBuffer();
		QPixmap pixmap = super.pixmap();
		pixmap.save(buffer, "PNG");
		byte[] bytes = buffer.buffer().toByteArray();
		// Width and height come from the scene bounding rectangle, which includes any scaling, and
		// are rounded to whole units.
		out.writeObject(new double[] {super.x(), super.y(), Math.round(super.sceneBoundingRect().width()), Math.round(super.sceneBoundingRect().height()), super.zValue()});
		out.writeObject(bytes);
	}

	public static final double scaleBy = .98;
}
