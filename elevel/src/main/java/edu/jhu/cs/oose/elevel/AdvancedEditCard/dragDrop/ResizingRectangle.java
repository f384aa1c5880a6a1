package edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop;

import com.torbenix.qt.core.QPoint;
import com.torbenix.qt.core.QPointF;
import com.torbenix.qt.core.QRectF;
import com.torbenix.qt.core.Qt;
import com.torbenix.qt.gui.QCursor;
import com.torbenix.qt.gui.QGraphicsItem;
import com.torbenix.qt.gui.QGraphicsSceneMouseEvent;

/** <p>
 * Creates a rectangle that can be resized in a geometrically proportional
 * manner by dragging one of its corners. Whether resizing is proportional is
 * controlled by the option {@code proportional} that can be switched in and
 * out with {@code setProportional}.
 * </p>
 * Disabling this feature is pretty easy:
 * just call {@code setProportional(false)} before or
 * during program execution and it will take effect. You can, of course disable
 * from initially being proportional {@code false} in the constructor as
 * each constructor has a boolean value. 
 * 
 * 
 */
public class ResizingRectangle extends DragDropRect {
    private static final long serialVersionUID = 1L;
    /**
     * the last scene position of the mouse while the user
     * drags a corner grip 
     */
    private transient QPointF lastLocation;
    /**
     * whether the item is resized proportionally
     */
    private transient boolean proportional;
    
    /**
     * created a new resizing rectangle with selection available
     * @param topLeftX
     * @param topLeftY
     * @param totalWidth
     * @param totalHeight
     * @param p whether resizing is proportional
     * @param z the z value of the rectangle
     */
    public ResizingRectangle(double topLeftX, double topLeftY, double totalWidth, double totalHeight, boolean p, double z){
        this(new QRectF(topLeftX, topLeftY, totalWidth, totalHeight), p, z);
    }
    
    /**
     * created a new resizing rectangle with selection available
     * @param bounds
     * @param p whether resizing is proportional
     * @param z the z value of the rectangle
     */
    public ResizingRectangle(QRectF bounds, boolean p, double z){
        super(bounds);
        // The rectangle starts immovable but selectable, so a press can select it before any drag.
        setFlag(QGraphicsItem.GraphicsItemFlag.ItemIsMovable, false);
        setFlag(QGraphicsItem.GraphicsItemFlag.ItemIsSelectable, true);
        setZValue(z);
        proportional = p;
    }
    
    /**
     * Creates a rectangle with available selection with the
     * top left corner based on the {@code QPointF topL} and the bottom
     * right corner on {@code QPointF bottomR}
     * @param topL
     * @param bottomR
     * @param p whether resizing is proportional
     * @param z the z value of the rectangle
     */
    public ResizingRectangle(QPointF topL, QPointF bottomR, boolean p, double z) {
        this(new QRectF(topL, bottomR), p, z);
    }
    
    @Override
    public void mousePressEvent(QGraphicsSceneMouseEvent event){
        super.mousePressEvent(event);
        setCursor(new QCursor(Qt.CursorShape.CrossCursor));
        // This is the reference point for the first move delta.
        lastLocation = event.scenePos();
    }
    
    @Override
    /**
     * When resizing proportionally, the mouse movement since the last location
     * is reduced to its dominant direction (or both directions if they are
     * equal), the corner being dragged is shifted accordingly and the
     * rectangle is updated. Otherwise the superclass implementation is used.
     */
    public void mouseMoveEvent(QGraphicsSceneMouseEvent event) {
        if (proportional) {
            // The delta is measured from the previous event, not from the press, and both points
            // are rounded to integers.
            QPoint dist = event.scenePos().toPoint().subtract(lastLocation.toPoint());
            int xPos = 0;
            int yPos = 0;
    
            // When not resizing, the event is still accepted and the superclass move handler never
            // runs, so the rectangle cannot be dragged while proportional.
            if (isSelected() && adjustSize) {
                // adjusting size
                if (Math.abs(dist.x()) > Math.abs(dist.y())) {
                    // moving mostly horizontally
                    xPos = dist.x();
                } else if (Math.abs(dist.x()) == Math.abs(dist.y())) {
                    // moving diagonally
                    xPos = dist.x();
                    yPos = dist.y();
                } else {
                    // moving mostly vertically
                    yPos = dist.y();
                }
                /** 
                 * pretty basic, give the users a visual representation that they
                 * are currently resizing
                 */
                DragDropUtilities.setResizeCursor(this);
                QRectF newRect = rect();
                
                QPointF oldCorner;
                
                // If several corner flags are set, TR wins, then TL, then BR, and BL is the
                // fallback. shiftPoint applies its own grouping.
                if (adjustSizeTR) {
                    oldCorner = newRect.topRight();
                }
                else if (adjustSizeTL) {
                    oldCorner = newRect.topLeft();
                }
                else if (adjustSizeBR) {
                    oldCorner = newRect.bottomRight();
                }
                else {
                    oldCorner = newRect.bottomLeft();
                }
                
                QPointF newLoc = shiftPoint(oldCorner, xPos, yPos);
                
                if (adjustSizeTR) {
                    newRect.setTopRight(newLoc);
                }
                else if (adjustSizeTL) {
                    newRect.setTopLeft(newLoc);
                }
                else if (adjustSizeBR) {
                    newRect.setBottomRight(newLoc);
                }
                else {
                    newRect.setBottomLeft(newLoc);
                }
                setRect(newRect);
                scene().update();
                // The reference is updated only after a resize is applied, so each delta is
                // counted once.
                lastLocation = event.scenePos();
            }
            event.accept();
        }
        else {
            super.mouseMoveEvent(event);
        }
    } 
    
    public QPointF shiftPoint(QPointF oldCorner, int xPos, int yPos) {
        // TR and BL move along the anti-diagonal; TL and BR move along the main diagonal.
        if (adjustSizeTR || adjustSizeBL) {
            return shiftMinorPoint(oldCorner, xPos, yPos);
        }
        else {
            return shiftMajorPoint(oldCorner, xPos, yPos);
        }
    }

    private QPointF shiftMinorPoint(QPointF oldCorner, int xPos, int yPos) {
        QPointF newLoc = oldCorner;
        if (xPos == 0) {
            if (yPos != 0) {
                // Example: corner (10,20) with yPos 3 becomes (7,23).
                newLoc = new QPointF(oldCorner.x() - yPos, oldCorner.y() + yPos);
            }
        }
        else {
            if (yPos != 0) {
                newLoc = new QPointF(oldCorner.x() + xPos, oldCorner.y() + yPos);
            }
            else {
                // Example: corner (10,20) with xPos 4 becomes (14,16).
                newLoc = new QPointF(oldCorner.x() + xPos, oldCorner.y() - xPos);
            }
        }
        return newLoc;
    }
    
    private QPointF shiftMajorPoint(QPointF oldCorner, int xPos, int yPos) {
        QPointF newLoc = oldCorner;
        if (xPos == 0) {
            if (yPos != 0) {
                // Example: corner (10,20) with yPos 3 becomes (13,23).
                newLoc = new QPointF(oldCorner.x() + yPos, oldCorner.y() + yPos);
            }
        }
        else {
            if (yPos != 0) {
                newLoc = new QPointF(oldCorner.x() + xPos, oldCorner.y() + yPos);
            }
            else {
                // Example: corner (10,20) with xPos 4 becomes (14,24).
                newLoc = new QPointF(oldCorner.x() + xPos, oldCorner.y() + xPos);
            }
        }
        return newLoc;
    }
    
    @Override
    public void mouseReleaseEvent(QGraphicsSceneMouseEvent event) {
        super.mouseReleaseEvent(event);
        lastLocation = event.pos();
    }

    /**
     * Sets whether the rectangle is resized proportionally.
     * @param b
     */
    public void setProportional(boolean b) {
        // The new setting applies from the next move event.
        proportional = b;
    }
    
}
