/*
 * Turns the rectangle tool into a selector. A press on an item changes the selection. A press on
 * empty space with nothing selected starts a dashed rubber band, which the inherited move handler
 * resizes. On release, items whose bounding rectangles lie fully inside the band are selected. The
 * selectedItem flag carries the choice made at press time to the release.
 */
package edu.jhu.cs.oose.elevel.AdvancedEditCard.drawItems;

import com.torbenix.qt.core.Qt;
import com.torbenix.qt.gui.QColor;
import com.torbenix.qt.gui.QGraphicsItemInterface;
import com.torbenix.qt.gui.QGraphicsRectItem;
import com.torbenix.qt.gui.QGraphicsSceneMouseEvent;
import com.torbenix.qt.gui.QPainterPath;
import com.torbenix.qt.gui.QPen;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.DrawingGraphicsScene;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop.DragDropRect;

/**
 * This class allows the user to select blocks of items to be copied, moved, and pasted in the scene.
 *
 */
public class DrawingSelectItem extends DrawingRectItem {
	
	/**
	 * Dashed dark-gray pen, two units wide, used for the rubber band.
	 */
	public static final QPen StandardSelectionPen = new QPen(QColor.darkGray, 2, Qt.PenStyle.DashLine, Qt.PenCapStyle.FlatCap, Qt.PenJoinStyle.MiterJoin);
	/**
	 * Set when the press was a click selection, so the release does no area selection.
	 */
	private boolean selectedItem = false;
	
	public DrawingSelectItem(DrawingGraphicsScene scene) {
		super(scene);
	}

	public DrawingSelectItem() {
		this(new DrawingGraphicsScene());
	}

	@Override
	public void setScene(DrawingGraphicsScene scene) {
		super.setScene(scene);
		// Inside the base constructor, the base turns select mode off after this runs. Only later
		// calls leave it on.
		this.scene.setSelectMode(true);
	}
	
	/**
	 * Selects the item under the mouse, or, when nothing is selected and nothing
	 * is under the mouse, starts a selection rectangle.
	 */
	@Override
	public void mousePressEvent(QGraphicsSceneMouseEvent event) {
		if (this.scene().selectedItems().size() == 0) {
			if(this.scene().itemAt(event.scenePos())!=null){
				this.scene().itemAt(event.scenePos()).setSelected(true);
				this.scene().update();
			}
			else {
				// Starts the rubber band at the cursor; this rect is not added to the scene here.
				item = new DragDropRect(event.scenePos().x(),event.scenePos().y(),0,0);
				// The pen is set before the base call so that the base applies it.
				pen = StandardSelectionPen;
				super.mousePressEvent(event);
				selectedItem = false;
			}
		}
		else {
			// Clicking empty space clears the whole selection.
			if(this.scene().itemAt(event.scenePos())==null) {
				for(QGraphicsItemInterface i:this.scene.selectedItems()) {
					i.setSelected(false);
				}
			}
			if(this.scene().itemAt(event.scenePos())!=null) {
				// A single selection is replaced, while several grow. With A selected, clicking C
				// leaves only C; with A and B selected, clicking C gives A, B and C.
				if(this.scene().selectedItems().size()==1){
					for(QGraphicsItemInterface i:this.scene.selectedItems()) {
						i.setSelected(false);
					}
				}
				this.scene().itemAt(event.scenePos()).setSelected(true);
			}
			selectedItem = true;
			// Dropping the rect keeps the inherited move handler from resizing anything.
			item = null;
		}
		event.accept();
	}
	
	/**
	 * After the dragging, selects all items that lie within the selection rectangle.
	 */
	@Override
	public void mouseReleaseEvent(QGraphicsSceneMouseEvent event) {
		if (item != null && !selectedItem) {
			scene.removeItem(item);
			QPainterPath path = new QPainterPath();
			path.addRect(((QGraphicsRectItem)item).rect());
			// An item is chosen only if its whole bounding rect fits inside the band.
			scene.setSelectionArea(path, Qt.ItemSelectionMode.ContainsItemBoundingRect);
			event.accept();
			item.removeFromIndex();
		} else event.ignore();
		// Both are reset so the next press starts fresh.
		item = null;
		selectedItem = false;
	}
	
	@Override
	public DrawingItem copy(DrawingGraphicsScene scene) {
		// The copy is a fresh selector with no rubber band.
		DrawingSelectItem ret = new DrawingSelectItem(scene);
		return ret;
	}
}
