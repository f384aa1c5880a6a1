package edu.jhu.cs.oose.elevel.AdvancedEditCard;

import com.torbenix.qt.core.QSize;
import com.torbenix.qt.core.Qt;
import com.torbenix.qt.gui.QColor;
import com.torbenix.qt.gui.QDragEnterEvent;
import com.torbenix.qt.gui.QDragLeaveEvent;
import com.torbenix.qt.gui.QDragMoveEvent;
import com.torbenix.qt.gui.QDropEvent;
import com.torbenix.qt.gui.QGraphicsItemInterface;
import com.torbenix.qt.gui.QGraphicsTextItem;
import com.torbenix.qt.gui.QGraphicsView;
import com.torbenix.qt.gui.QMouseEvent;
import com.torbenix.qt.gui.QPainter;
import com.torbenix.qt.gui.QPixmap;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.drawItems.DrawingTextItem;
import edu.jhu.cs.oose.elevel.dataModel.CardSection;

/**
 * DrawingGraphicsView class implements a view into the scene
 * @see DrawingGraphicsScene
 */

@SuppressWarnings("serial")
public class DrawingGraphicsView extends QGraphicsView {
	
	/**
	 * Constructor for the DrawingGraphicsView
     *
	 * @param model the underlying data of this view.
	 */
	public DrawingGraphicsView(DrawingGraphicsScene model) {
		super(model);
		// The 400 x 240 rectangle matches the pixmap size used by getImage.
		setSceneRect(0.0, 0.0, CardSection.WIDTH, CardSection.HEIGHT);
		setAcceptDrops(true);
	}
	
	/**
	 * Function that returns the current image of this scene, as if it was about to be printed.
	 * 
	 * @return the current image of the scene as a QPixmap
	 */
	public QPixmap getImage() {
		QPixmap image = new QPixmap(new QSize(CardSection.WIDTH,CardSection.HEIGHT));
		image.fill(QColor.white);
		QPainter painter = new QPainter();
		painter.begin(image);
		painter.setRenderHints(new QPainter.RenderHints(QPainter.RenderHint.Antialiasing, QPainter.RenderHint.SmoothPixmapTransform));
		// Resetting the scene rect makes render map exactly 400 x 240 scene units onto the pixmap
		// at 1:1. Anything outside that area is cut off.
		scene().setSceneRect(0,0,CardSection.WIDTH,CardSection.HEIGHT);
		scene().render(painter);
		painter.end();
		return image;
	}
	
	/**
	 * Returns a scaled version of this DrawingGraphicsView's internal image.
	 * @param width The width that the image should be scaled to.
	 * @param height The height that the image should be scaled to.
	 * @return The scaled image.
	 */
	public QPixmap getScaledImage(int width, int height) {
		QPixmap map = getImage();
		// Keeps the aspect ratio: asking for 200 x 200 yields 200 x 120.
		return map.scaled(width, height, Qt.AspectRatioMode.KeepAspectRatio, Qt.TransformationMode.FastTransformation);
	}

	/**
	 * Event handler for mouse movments 
	 * 
	 * @param event the mouseMove event to handles
	 */
	protected void mouseMoveEvent(QMouseEvent event) {
		// The tooltip shows the cursor in widget coordinates and then in scene coordinates.
		this.setToolTip(event.pos().toString() + "\n"
				+ this.mapToScene(event.pos()).toString());

		super.mouseMoveEvent(event);
	}

	/**
	 * Event handler for drag enter it accepts it
	 * 
	 * @param event the event to handle
	 */
	protected void dragEnterEvent(QDragEnterEvent event) {
		// Every drag is accepted, and the scene decides on drop what it can import.
		event.acceptProposedAction();
	}

	/**
	 * Event handler for drag move it accepts it
	 * 
	 * @param event the event to handle
	 */
	protected void dragMoveEvent(QDragMoveEvent event) {
		event.acceptProposedAction();
	}

	/**
	 * Event handler for drop it passes the command to the scene then accepts
	 * 
	 * @param event the event to handle
	 */
	protected void dropEvent(QDropEvent event) {
		// The base handler passes the drop on to the scene's dropEvent.
		super.dropEvent(event);
		event.acceptProposedAction();
	}

	/**
	 * Event handler for dragLeave event
	 * 
	 * @param event the event to handles
	 */
	protected void dragLeaveEvent(QDragLeaveEvent event) {
		event.accept();
	}
	
	/**
	 * Gets the strings on each of the text items of this DrawingGraphicsView.
	 * @return The strings on each of the text items, separated by newline characters.
	 */
	public String getStrings() {
		StringBuffer ret = new StringBuffer();
		for (QGraphicsItemInterface i : this.scene().items()) {
			// Each text item's plain text is followed by a newline, in the order items() returns
			// them.
			if (i instanceof DrawingTextItem || i instanceof QGraphicsTextItem) {
				ret.append(((QGraphicsTextItem) i).toPlainText());
				ret.append("\n");
			}
		}
		// Only shrinks the buffer's capacity; the text is unchanged.
		ret.trimToSize();
		return ret.toString();
	}
}
