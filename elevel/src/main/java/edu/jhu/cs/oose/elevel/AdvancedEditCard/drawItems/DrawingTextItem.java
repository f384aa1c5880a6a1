package edu.jhu.cs.oose.elevel.AdvancedEditCard.drawItems;

import com.torbenix.qt.core.Qt;
import com.torbenix.qt.gui.QGraphicsItem;
import com.torbenix.qt.gui.QGraphicsSceneMouseEvent;
import com.torbenix.qt.gui.QGraphicsTextItem;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.DrawingGraphicsScene;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop.DragDropTextItem;

/**
 * This class allows the user to draw text boxes.
 *
 */
public class DrawingTextItem extends DrawingItem {
	
	/**
	 * The text box is movable, selectable and added to the scene at once.
	 */
	public DrawingTextItem(DrawingGraphicsScene scene, String string) {
		super(scene);
		item = new DragDropTextItem(string, scene.font());
		item.setFlag(QGraphicsItem.GraphicsItemFlag.ItemIsMovable, true);
		item.setFlag(QGraphicsItem.GraphicsItemFlag.ItemIsSelectable, true);
		scene.addItem(item);
	}

	public DrawingTextItem(DrawingGraphicsScene scene) {
		super(scene);
	}

	public DrawingTextItem() {
		super(new DrawingGraphicsScene());
	}
	
	/**
	 * When the mouse is pressed, allows the user to place editable text in the scene
	 */
	@Override
	public void mousePressEvent(QGraphicsSceneMouseEvent event) {	
		// A press on an existing text box goes to that box, so it can be edited or dragged instead
		// of a new one being made.
		if(scene.itemAt(event.scenePos()) instanceof QGraphicsTextItem) {
			scene.itemAt(event.scenePos()).mousePressEvent(event);
			return;
		}
		item = new DragDropTextItem("", scene.font());	
		// The new box follows later font changes of the scene.
		scene.fontChange.connect(item,"updateFont(QFont)");
		((QGraphicsTextItem)item).setTextInteractionFlags(Qt.TextInteractionFlag.TextEditorInteraction);
		item.setPos(event.scenePos());
		// Unlike the shapes, the text box is emitted on press rather than release and is never
		// added to the scene here.
		super.mousePressEvent(event);	
		eventItem.emit(item);
		event.accept();
	}
	
	/**
	 * When the mouse is double clicked, allows the user to edit the text.
	 */
	@Override
	public void mouseDoubleClickEvent(QGraphicsSceneMouseEvent event) {
		if(scene.itemAt(event.scenePos()) instanceof QGraphicsTextItem) {
			scene.itemAt(event.scenePos()).mouseDoubleClickEvent(event);
			return;
		}
		event.accept();
	}
	
	/**
	 * Text boxes are not sized by dragging.
	 */
	@Override
	public void mouseMoveEvent(QGraphicsSceneMouseEvent e) {
	}
	
	@Override
	public void mouseReleaseEvent(QGraphicsSceneMouseEvent event) {
		// The release reaches only a DragDropTextItem under the cursor; otherwise nothing is done.
		if(scene.itemAt(event.scenePos())!=null && scene.itemAt(event.scenePos()) instanceof DragDropTextItem) {
			scene.itemAt(event.scenePos()).mouseReleaseEvent(event);
		}
	}
	
	/**
	 * Describes the text and the location of the text box.
	 */
	@Override
	public String toString() {
		// For example "Text:hello,loc:" followed by the position, or "Text:,loc:" when there is no
		// item.
		StringBuffer out = new StringBuffer();
		out.append("Text:");
		if(item!=null) out.append(((QGraphicsTextItem)item).toPlainText());
		out.append(",loc:");
		if(item!=null) out.append(item.scenePos());
		return out.toString();
	}

	/**
	 * Creates a new, empty text drawing item on the given scene.
	 */
	@Override
	public DrawingItem copy(DrawingGraphicsScene scene) {
		// The copy has no text box, so the text is not carried over.
		DrawingTextItem ret = new DrawingTextItem(scene);
		return ret;
	}
	
}
