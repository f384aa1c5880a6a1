package edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop;

import com.torbenix.qt.QPair;
import com.torbenix.qt.core.QPoint;
import com.torbenix.qt.core.QPointF;
import com.torbenix.qt.core.QRectF;
import com.torbenix.qt.core.Qt;
import com.torbenix.qt.gui.QApplication;
import com.torbenix.qt.gui.QBrush;
import com.torbenix.qt.gui.QColor;
import com.torbenix.qt.gui.QCursor;
import com.torbenix.qt.gui.QGradient;
import com.torbenix.qt.gui.QGraphicsItem;
import com.torbenix.qt.gui.QGraphicsItemInterface;
import com.torbenix.qt.gui.QGraphicsSceneMouseEvent;
import com.torbenix.qt.gui.QPen;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.DrawingGraphicsScene;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Provides utilities for graphics items for rectangles, ellipses, lines etc.
 * for the sake of reducing duplicated code.
 * 
 */
public class DragDropUtilities {
    
    /**
     * The minimum distance to inspect when the user selects a location to edit.
     */
    public final static int MinDistanceAdjust = 4;
    
    /**
     * Informs the item it should be movable, informs the item it should be
     * selectable, updates the item on the screen, syncs the position of the
     * item with its old position, and sets the item to clicked. If the default
     * cursor option is enabled, the cursor is set to a closed hand indicating
     * the item being clicked is ready to be moved.
     */
    public static void mousePressEvent(QGraphicsSceneMouseEvent event, DragDropItem item, boolean useDefaultCursor) {
        // This records the drag start, which mouseReleaseEvent compares with the final position.
        item.setFlag(QGraphicsItem.GraphicsItemFlag.ItemIsMovable, true);
        item.setFlag(QGraphicsItem.GraphicsItemFlag.ItemIsSelectable, true);
        item.update(item.boundingRect());
        item.syncPos();
        item.setClicked(true);
        if (useDefaultCursor) {
            setDragCursor(item);
        }
    }

    /**
     * If the default cursor option is enabled it checks if the item has been
     * clicked. If it has then it sets the cursor to a closed hand (indicating
     * you're dragging the item). Else it checks whether the mouse position is
     * in a resize grip, and if so sets the cursor to a cross, otherwise, if
     * the cursor is not already an open hand, it sets the cursor to an open
     * hand (indicating that you may move or resize). After checking the cursor,
     * updates the items bounding rectangle.
     */
    public static void mouseMoveEvent(QGraphicsSceneMouseEvent event, DragDropItem item, boolean useDefaultCursor) {
        if (useDefaultCursor) {
            if (item.isClicked()) {
                // The cursor is set only when its shape differs, so it is not replaced on every
                // move.
                if (item.cursor().shape().compareTo(Qt.CursorShape.ClosedHandCursor) != 0) {
                    setDragCursor(item);
                }
            } else if (item.checkResizeArea(event.scenePos())) {
                setResizeCursor(item);
            } else if (item.cursor().shape().compareTo(Qt.CursorShape.OpenHandCursor) != 0) {
                setReleaseCursor(item);
            }
        }
        // Update the item's bounding rectangle.
        item.update(item.boundingRect());
    }

    /**
     * If the old item position exists, and the manhattan difference between
     * the previous position and the current position is greater than the
     * start drag distance, then a move item command is emitted and the
     * position of the object is synced to the current position. If the item
     * was resized a resize item command is emitted and the size is
     * synchronized. Next, the flag is removed indicating the item should not
     * be movable. If the default cursor option is enabled, the resize cursor
     * is set if the mouse is in a resize region, otherwise the release cursor
     * is set. At the end of the method it informs the item that it is no
     * longer clicked.
     */
    public static void mouseReleaseEvent(QGraphicsSceneMouseEvent event, DragDropItem item, boolean useDefaultCursor) {
        // If no start was recorded, no move is reported. A shift of startDragDistance or less is
        // treated as a click: no command is sent and the start is kept.
        if (item.oldPosition() != null
                && item.oldPosition().toPoint().subtract(item.pos().toPoint()).manhattanLength() > QApplication
                        .startDragDistance()) {
            // emitMove must come before syncPos, because the command reads oldPosition, and
            // syncPos overwrites it.
            item.emitMove();
            item.syncPos();
        }
        if (item.checkWasResized()) {
            item.emitResize();
            item.syncSize();
        }
        
        // Every release leaves the item immovable. Press handlers have to turn movement on again.
        item.setFlag(QGraphicsItem.GraphicsItemFlag.ItemIsMovable, false);
        // check for the resize cursor
        if (useDefaultCursor) {
            if (item.checkResizeArea(event.scenePos())) {
                setResizeCursor(item);
            } else {
                setReleaseCursor(item);
            }
        }
        item.setClicked(false);
    }
    
    /**
     * Informs the item it is now movable (using the item's flags) and updates
     * it on the screen.
     */
    public static void mouseDoubleClickEvent(QGraphicsSceneMouseEvent event, DragDropItem item) {
        item.setFlag(QGraphicsItem.GraphicsItemFlag.ItemIsMovable, true);
        item.update(item.boundingRect());
    }

    /**
     * Set's the item's cursor to the CrossCursor.
     * 
     * @see Qt.CursorShape#CrossCursor
     */
    public static void setResizeCursor(DragDropItem item) {
        item.setCursor(new QCursor(Qt.CursorShape.CrossCursor));
    }

    /**
     * Set's the item's cursor to the ClosedHandCursor.
     * 
     * @see Qt.CursorShape#ClosedHandCursor
     */
    public static void setDragCursor(DragDropItem item) {
        item.setCursor(new QCursor(Qt.CursorShape.ClosedHandCursor));
    }

    /**
     * Set's the items cursor to the OpenHandCursor.
     * 
     * @see Qt.CursorShape#OpenHandCursor
     */
    public static void setReleaseCursor(DragDropItem item) {
        item.setCursor(new QCursor(Qt.CursorShape.OpenHandCursor));
    }

    /**
     * Determines whether a point on the scene corresponds to an a point
     * behaving as a grip on an item. First our answer is set to false, then the
     * valid range is checked to see if the point is within 4 pixels away from
     * that point, mapped into the coordinates of the given item.
     * 
     * @param p
     *            the point to check
     * @param scenePoint
     *            the point of the event
     * @param item
     *            the item working with this
     * @return an boolean that determines if the item is offset by less than
     *         the max distance(4)
     */
    public static boolean checkPoint(QPointF p, QPointF scenePoint, QGraphicsItemInterface item) {
        boolean response = false;
        // p is taken in item coordinates. scenePoint is converted from the parent's coordinates,
        // and both are rounded to integers.
        int thisManhattanLength = p.toPoint().subtract(item.mapFromParent(scenePoint).toPoint()).manhattanLength();

        // The comparison is strict. Example: an offset of (2,1) gives 3 and matches, while (2,2)
        // gives 4 and does not.
        if (thisManhattanLength < MinDistanceAdjust) {
            response = true;
        }
        return response;
    }

    /**
     * Prints the graphics scene's details.
     * 
     * @param debug
     *            a message to prefix the message with.
     * @param currentGraphicsScene
     *            the graphics scene the printed information will share.
     */
    public static void printScene(String debug, DrawingGraphicsScene currentGraphicsScene) {
        System.out.println("------------");
        System.out.println(debug + " Current graphics scene: " + currentGraphicsScene);
        System.out.println("has items:");
        for (QGraphicsItemInterface g : currentGraphicsScene.items()) {
            System.out.println(g);
        }
        System.out.println("selected items:");
        for (QGraphicsItemInterface g : currentGraphicsScene.selectedItems()) {
            System.out.println(g);
        }
        System.out.println("Scene size: " + currentGraphicsScene.sceneRect());
        System.out.println("------------");
    }

    /**
     * Checks whether the two points are greater than a specified distance away
     * from one another.
     * 
     * @param x
     *            one of the points to track
     * @param y
     *            one of the points to track
     * @param dist
     *            the distance to compare against
     * @return {@code true} if the points are further away from one another than
     *         the specified distance. {@code false} otherwise.
     */
    public static boolean checkDistance(QPointF x, QPointF y, int dist) {
        QPoint diff = x.toPoint().subtract(y.toPoint());
        diff = new QPoint(Math.abs(diff.x()), Math.abs(diff.y()));
        boolean threshold = false;
        // Example: (0,0) and (3,-2) give 5. The result is true only when 5 is greater than dist,
        // so a value equal to dist returns false.
        int totalLengh = diff.manhattanLength();
        if (totalLengh > dist) {
            threshold = true;
        }
        return threshold;
    }
    
    /**
     * Checks whether the two points are less than {@link #MinDistanceAdjust}
     * away from one another.
     * 
     * @param x
     *            one of the points to track.
     * @param y
     *            one of the points to track.
     * @return {@code true} if the points are nearer than an ideal distance.
     *         {@code false} otherwise.
     */
    
    public static boolean checkLessDistance(QPointF x, QPointF y) {
        QPoint diff = x.toPoint().subtract(y.toPoint());
        diff = new QPoint(Math.abs(diff.x()), Math.abs(diff.y()));
        boolean threshold = false;
        int totalLengh = diff.manhattanLength();
        // The comparison is strict, and no coordinate mapping is done, so both points must be in
        // the same coordinate system.
        if (totalLengh < MinDistanceAdjust) {
            threshold = true;
        }
        return threshold;
    }

    /**
     * Sets the flags on the specified graphics item. The item is flagged as
     * being unselectable and immovable.
     * 
     * @param item
     *            the graphics item to set flags for.
     */
    public static void setFlags(DragDropItem item) {
        // Items start unselectable and immovable. The press handlers enable both.
        item.setFlag(QGraphicsItem.GraphicsItemFlag.ItemIsSelectable, false);
        item.setFlag(QGraphicsItem.GraphicsItemFlag.ItemIsMovable, false);
    }
    
    /**
     * Verify if the provided point is near the corner of the provided rectangle
     * bounds. A corner is where a {@code templateRect} edge intersects another
     * of its edges. This method checks each of the corners until it finds one
     * within range of the provided point.
     * 
     * @param templateRect
     *            the rectangle with the corners to verify
     * @param point
     *            the point to verify.
     * @return {@code true} if the point is within range of any corner of the
     *         specified graphics rectangle, {@code false} otherwise.
     */
    public static boolean checkLessSceneRectangle(QRectF templateRect, QPointF point) {
        // Corners are tried in this order and the first hit returns. In a rectangle smaller than
        // MinDistanceAdjust, one point can be near several corners.
        if (checkTopLeft(templateRect, point)) return true;
        
        if (checkTopRight(templateRect, point))return true;
        
        if (checkBottomLeft(templateRect, point)) return true;
        
        if (checkBottomRight(templateRect, point)) return true;
        
        return false;
    }

    /**
     * Verify whether the provided point overlaps with the top right corner of
     * the provided rectangle.
     * 
     * @param templateRect
     *            the rectangle which the point is checked for containment
     *            within the top right corner.
     * @param eventScene
     *            the point which is being checked.
     * @return {@code true} if the specified point is near the top right point
     *         of the provided rectangle. {@code false} otherwise.
     */
    public static boolean checkTopRight(QRectF templateRect, QPointF eventScene) {
        QPointF max = templateRect.topRight();
        boolean ret = false;
        if (checkLessDistance(max, eventScene)) {
            ret = true;
        }
        return ret;
    }

    /**
     * Verify whether the provided point overlaps with the top left corner of
     * the provided rectangle.
     * 
     * @param templateRect
     *            the rectangle which the point is checked for containment
     *            within the top left corner.
     * @param eventScene
     *            the point which is being checked.
     * @return {@code true} if the specified point is near the top left point of
     *         the provided rectangle. {@code false} otherwise.
     */
    public static boolean checkTopLeft(QRectF templateRect, QPointF eventScene) {
        QPointF min = templateRect.topLeft();
        boolean ret = false;
        if (checkLessDistance(min, eventScene)) {
            ret = true;
        }
        return ret;
    }

    /**
     * Verify whether the provided point overlaps with the bottom right corner
     * of the provided rectangle.
     * 
     * @param templateRect
     *            the rectangle which the point is checked for containment
     *            within the bottom right corner.
     * @param eventScene
     *            the point which is being checked.
     * @return {@code true} if the specified point is near the bottom right
     *         point of the provided rectangle. {@code false} otherwise.
     */
    public static boolean checkBottomRight(QRectF templateRect, QPointF eventScene) {
        QPointF max = templateRect.bottomRight();
        boolean ret = false;
        if (checkLessDistance(max, eventScene)) {
            ret = true;
        }
        return ret;
    }

    /**
     * Verify whether the provided point overlaps with the bottom left corner of
     * the provided rectangle.
     * 
     * @param templateRect
     *            the rectangle which the point is checked for containment
     *            within the bottom left corner.
     * @param eventScene
     *            the point which is being checked.
     * @return {@code true} if the specified point is near the bottom left point
     *         of the provided rectangle. {@code false} otherwise.
     */
    public static boolean checkBottomLeft(QRectF templateRect, QPointF eventScene) {
        QPointF min = templateRect.bottomLeft();
        boolean ret = false;
        if (checkLessDistance(min, eventScene)) {
            ret = true;
        }
        return ret;
    }

    /**
     * Serializes a QPen to the provided ObjectOutputStream.
     * 
     * @param p
     *            the QPen to serialize.
     * @param out
     *            the ObjectOutputStream to which the QPen is serialized.
     * @throws IOException
     */
    public static void serializeQPen(QPen p, ObjectOutputStream out) throws IOException {
        // Write order: int[2] pen style and width, int[2] brush style and rgba, the stop map,
        // int[1] gradient type, int[2] cap and join. deserializeQPen reads them in the same order.
        // The styles are enum ordinals, so changing an enum's order breaks stored data.
        int penstyle = p.style().ordinal();
        int penwidth = p.width();
        out.writeObject(new int[] { penstyle, penwidth });

        QBrush brush = p.brush();
        int brushstyle = brush.style().ordinal();
        int brushcolor = brush.color().rgba();
        out.writeObject(new int[] { brushstyle, brushcolor });


        int gradienttypeordinal;
        // Stops are keyed by position, so two stops at one position keep only the last color.
        Map<Double, Integer> gradientpoints = new HashMap<Double, Integer>();
        QGradient g = brush.gradient();
        if (g == null) {
            // -1 marks a brush without a gradient.
            gradienttypeordinal = -1;
        } else {
            for (QPair<Double, QColor> point : g.stops()) {
                gradientpoints.put(point.first, point.second.rgba());
            }
            gradienttypeordinal = g.type().ordinal();
        }
        out.writeObject(gradientpoints);
        out.writeObject(new int[] { gradienttypeordinal });

        brush.textureImage();

        int penCap = p.capStyle().ordinal();
        int penJoin = p.joinStyle().ordinal();
        out.writeObject(new int[] { penCap, penJoin });
    }


    /**
     * Deserializes a QPen from the provided ObjectInputStream. The gradient
     * data is read but not applied.
     * 
     * @param in
     *            the ObjectInputStream from which the QPen is deserialized.
     * @return the deserialized QPen.
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static QPen deserializeQPen(ObjectInputStream in) throws IOException, ClassNotFoundException {
        int[] ints = (int[]) in.readObject();


        int penstyle = ints[0];
        int penwidth = ints[1];

        ints = (int[]) in.readObject();
        int brushstyle = ints[0];
        int brushcolor = ints[1];

        // The gradient data must be read even though it is not applied. Otherwise the cap and join
        // read below would take the wrong objects.
        @SuppressWarnings("unchecked")
        Map<Double, Integer> gradientpoints = (Map<Double, Integer>) in.readObject();

        int gradienttypeordinal = ((int[]) in.readObject())[0];

        ints = (int[]) in.readObject();
        int penCap = ints[0];
        int penJoin = ints[1];
        
        QPen p = new QPen();
        p.setWidth(penwidth);
        // An ordinal outside the enum throws ArrayIndexOutOfBoundsException.
        p.setStyle(Qt.PenStyle.values()[penstyle]);


        QBrush brush = new QBrush();
        brush.setColor(new QColor(brushcolor));
        brush.setStyle(Qt.BrushStyle.values()[brushstyle]);
        p.setBrush(brush);


        p.setCapStyle(Qt.PenCapStyle.values()[penCap]);
        p.setJoinStyle(Qt.PenJoinStyle.values()[penJoin]);


        return p;
    }
}
