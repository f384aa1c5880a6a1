package edu.jhu.cs.oose.elevel.AdvancedEditCard;

import com.torbenix.qt.QSignalEmitter;
import com.torbenix.qt.core.QFile;
import com.torbenix.qt.core.QMimeData;
import com.torbenix.qt.core.QPointF;
import com.torbenix.qt.core.QUrl;
import com.torbenix.qt.core.Qt;
import com.torbenix.qt.gui.QClipboard;
import com.torbenix.qt.gui.QColor;
import com.torbenix.qt.gui.QFocusEvent;
import com.torbenix.qt.gui.QFont;
import com.torbenix.qt.gui.QGraphicsItem;
import com.torbenix.qt.gui.QGraphicsItemInterface;
import com.torbenix.qt.gui.QGraphicsScene;
import com.torbenix.qt.gui.QGraphicsSceneDragDropEvent;
import com.torbenix.qt.gui.QGraphicsSceneMouseEvent;
import com.torbenix.qt.gui.QGraphicsTextItem;
import com.torbenix.qt.gui.QImage;
import com.torbenix.qt.gui.QKeyEvent;
import com.torbenix.qt.gui.QPen;
import com.torbenix.qt.gui.QPixmap;
import com.torbenix.qt.gui.QUndoCommand;
import com.torbenix.qt.gui.QUndoStack;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.commands.DrawItemCommand;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.commands.DrawTextItemCommand;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.commands.RemoveItemCommand;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.commands.RemoveItemListCommand;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop.DragDropItem;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop.DragDropMimeData;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop.DragDropPixmap;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop.DragDropTextItem;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.drawItems.DrawingItem;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.drawItems.DrawingSelectItem;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * DrawingGraphicsScene class implements a scene which holds all of the
 * information for the drawing items on the edit screen
 * 
 */
public class DrawingGraphicsScene extends QGraphicsScene implements
		Serializable {

	/**
	 * The version number of this class.
	 */
	private static final long serialVersionUID = 8399101110101L;
	/**
	 * The visual line attributes for painting with the current drawing tool
	 */
	private transient QPen pen;
	/**
	 * The stack of QUndoCommands to be undone or acted on
	 */
	private transient QUndoStack stack;

	/**
	 * A converted signal of the mousePress event
	 */
	private transient QSignalEmitter.Signal1<QGraphicsSceneMouseEvent> drawMousePress;

	/**
	 * A converted signal of the mouseHold event
	 */
	private transient QSignalEmitter.Signal1<QGraphicsSceneMouseEvent> drawMouseHold;

	/**
	 * A converted signal of the mouseRelease event
	 */
	private transient QSignalEmitter.Signal1<QGraphicsSceneMouseEvent> drawMouseRelease;

	/**
	 * Signals that the scene has gained focus.
	 */
	public transient QSignalEmitter.Signal1<Boolean> gainedFocus;

	/**
	 * Signals that the scene has lost focus.
	 */
	public transient QSignalEmitter.Signal1<Boolean> lostFocus;

	/**
	 * Signals showing that the font has changed.
	 */
	public transient QSignalEmitter.Signal1<QFont> fontChange;

	/**
	 * A boolean that is true if the user is in select mode
	 */
	private transient boolean selectMode;

	/**
	 * True while revert() runs, so text changes are undone whichever item has focus.
	 */
	private transient boolean reverting;

	/**
	 * The currently selected drawing item to draw with
	 */
	private transient DrawingItem drawingItem;

	/**
	 * Constructor for a DrawingGraphicsScene
	 */
	public DrawingGraphicsScene() {
		// Every transient field is created here and again in readObject. Deserialization runs
		// QGraphicsScene's no-arg constructor, not this one.
		super();
		pen = new QPen();
		drawMousePress = new QSignalEmitter.Signal1<QGraphicsSceneMouseEvent>();
		drawMouseHold = new QSignalEmitter.Signal1<QGraphicsSceneMouseEvent>();
		drawMouseRelease = new QSignalEmitter.Signal1<QGraphicsSceneMouseEvent>();
		gainedFocus = new QSignalEmitter.Signal1<Boolean>();
		lostFocus = new QSignalEmitter.Signal1<Boolean>();
		fontChange = new QSignalEmitter.Signal1<QFont>();

		stack = new QUndoStack();
		selectMode = false;
	}

	/**
	 * Initializes the DrawingGraphicsScene with a List of items.
	 * @param items The items that will be added to the scene.
	 */
	public DrawingGraphicsScene(List<QGraphicsItemInterface> items) {
		this();
		for (QGraphicsItemInterface i : items) {
			// Items go straight into the scene and bypass the undo stack, so a scene built this
			// way reports isModified() as false.
			super.addItem(i);
		}

	}

	/**
	 * Makes an identical copy of this DrawingGraphicsScene.
	 */
	public DrawingGraphicsScene clone() {
		List<QGraphicsItemInterface> temp = new ArrayList<QGraphicsItemInterface>();
		// The items are copied, as an item belongs to one scene only.
		for (QGraphicsItemInterface i : super.items())
			if (i instanceof DragDropItem)
				temp.add(((DragDropItem) i).copy());
		return new DrawingGraphicsScene(temp);
	}


	/**
	 * Checks if two DrawingGraphicsScenes are identical.
	 * @param other The other DrawingGraphicsScene.
	 * @return True if the two DrawingGraphicsScenes are identical.
	 */
	public boolean equals(DrawingGraphicsScene other) {
		return super.items().equals(other.items());
	}

	/**
	 * A hash code for this DrawingGraphicsScene based on its items.
	 */
	public int hashCode() {
		// Uses the same item list as equals, so equal scenes give equal hashes.
		return super.items().hashCode();
	}

	/**
	 * Checks if this DrawingGraphicsScene has been modified at all.
	 * @return True if it has been modified, false otherwise.
	 */
	public boolean isModified() {
		// count() includes commands that were undone. A scene whose edits were all undone still
		// reports modified until flushUndoStack clears the stack.
		if (stack.count() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Centers the text in this DrawingGraphicsScene vertically and horizontally.
	 * Does nothing if the scene holds more than one item.
	 */
	public void centerText() {
		// Example: with a 400 x 240 scene and a 100 x 20 text box, the text is placed at (150,
		// 110). Any other content, including several items, is left alone.
		if (this.items().size() == 1
				&& this.items().get(0) instanceof QGraphicsTextItem) {
			QGraphicsTextItem t = (QGraphicsTextItem) this.items().get(0);
			t.setPos((super.width() - t.boundingRect().width()) / 2,
					(super.height() - t.boundingRect().height()) / 2);
		}
	}
	
	/**
	 * The color of the pen.
	 * @return The QColor
	 */
	public QColor penColor() {
		return pen.color();
	}

	/**
	 * Accessor for the width of the pen.
	 * @return The width of the pen
	 */
	public int penWidth() {
		return pen.width();
	}

	/**
	 * Accessor for the pen.
	 * @return The pen.
	 */
	public QPen getPen() {
		return pen;
	}

	/**
	 * Sets the color of this DrawingGraphicsScene's pen.
	 * @param newColor The new color of the pen.
	 */
	public void setPenColor(QColor newColor) {
		// A null or invalid color leaves the pen unchanged.
		if (newColor != null && newColor.isValid()) {
			pen.setColor(newColor);
		}
	}

	/**
	 * Sets the width of this DrawingGraphicsScene's pen.
	 * @param width The new width of the pen.
	 */
	public void setPenWidth(int width) {
		// A zero or negative width leaves the pen unchanged.
		if (width > 0) {
			pen.setWidth(width);
		}
	}

	/**
	 * Event handler for the mouse Press; passes the event to the current
	 * draw item and, in select mode over an item, to the selected items
	 * 
	 * @param event the event to handle 
	 */
	protected void mousePressEvent(QGraphicsSceneMouseEvent event) {
		// Other buttons reach neither the tool nor the base handler, but the scene is still
		// repainted.
		if (event.button() == Qt.MouseButton.LeftButton) {
			drawMousePress.emit(event);
			// Selected items get the press only in select mode and only when the click lands on
			// some item.
			if (this.itemAt(event.scenePos()) != null && selectMode) {
				for (QGraphicsItemInterface i : this.selectedItems()) {
					i.mousePressEvent(event);
				}
			}

			// The base handler runs after the tool and the selected items have seen the press.
			super.mousePressEvent(event);
		}
		this.update();
	}
	
	/**
	 * Also have to pass on double clicks
	 */
	protected void mouseDoubleClickEvent(QGraphicsSceneMouseEvent event) {
		super.mouseDoubleClickEvent(event);
		// Requires setType to have been called first, because drawingItem is null until then.
		drawingItem.mouseDoubleClickEvent(event);
	}

	/**
	 * Event handler for the mouseHold; passes the event to the drawingItem
	 * and, if select mode is active, to the selected items
	 * 
	 * @param event the event to handle
	 */
	protected void mouseMoveEvent(QGraphicsSceneMouseEvent event) {
		drawMouseHold.emit(event);
		if (selectMode) {
			for (QGraphicsItemInterface i : this.selectedItems()) {
				i.mouseMoveEvent(event);
			}
		}
		super.mouseMoveEvent(event);
	}

	/**
	 * Event handler for the mouseRelease; passes the event to the drawingItem
	 * and, if select mode is on, to the selected items.
	 * 
	 * @param event The event to handle
	 */
	protected void mouseReleaseEvent(QGraphicsSceneMouseEvent event) {
		drawMouseRelease.emit(event);
		if (selectMode) {
			for (QGraphicsItemInterface i : this.selectedItems()) {
				i.mouseReleaseEvent(event);
			}
		}
		super.mouseReleaseEvent(event);
		this.update();
	}

	/**
	 * Event handler for a Key press 
	 * if the selectMode is active and the selected key is the 
	 * delete key then delete them
	 * else pass on the buttons
	 * 
	 * @param event the event to handle
	 */
	protected void keyPressEvent(QKeyEvent event) {
		// In select mode, Delete queues the removal. The key is still passed on to the selected
		// items and to the tool.
		if (selectMode && Qt.Key.resolve(event.key()).equals(Qt.Key.Key_Delete))
			removeSelected();
		for (QGraphicsItemInterface i : this.selectedItems()) {
			i.keyPressEvent(event);
		}
		drawingItem.keyPressEvent(event);
	}
	
	/**
	 * Event handler for a Key Release 
	 * pass on the message to the items
	 * 
	 * @param event the event to handle
	 */
	protected void keyReleaseEvent(QKeyEvent event) {
		for (QGraphicsItemInterface i : this.selectedItems()) {
			i.keyReleaseEvent(event);
		}
		// drawingItem must already be set here, as in keyPressEvent.
		drawingItem.keyReleaseEvent(event);
	}

	/**
	 * Called when a specific text item loses focus.
	 * If this text item has no text in it, then it is removed 
	 * from the scene.
	 * @param item The text item that is losing focus.
	 */
	public void itemLostFocus(DragDropTextItem item) {
		// An empty text item is removed through the undo stack, so undoing the removal brings the
		// item back.
		if (item.toPlainText().length() == 0) {
			item.document().undo();
			stack.push(new RemoveItemCommand(item, this));
		}
	}

	/**
	 * Sets the drawing item and hooks all the events up to be handled by the 
	 * drawing item.
	 * 
	 * @param type the drawing tool to hook up to the view.
	 */
	public void setType(DrawingItem type) {
		// A null tool is ignored and the current tool stays connected.
		if (type == null)
			return;
	
		// The old tool is unhooked first so that mouse events do not reach two tools at once.
		drawMouseHold.disconnect(drawingItem);
		drawMousePress.disconnect(drawingItem);
		drawMouseRelease.disconnect(drawingItem);
		drawingItem = null;
		// The scene works with its own copy bound to itself, and the object passed in is never
		// connected.
		drawingItem = type.copy(this);
		drawingItem.setParent(this);
		// Choosing the select tool switches select mode, which also sets the selectable flag on
		// every current item.
		if (drawingItem instanceof DrawingSelectItem) {
			setSelectMode(true);
		} else {
			setSelectMode(false);
		}
		drawMousePress.connect(drawingItem,
				"mousePressEvent(QGraphicsSceneMouseEvent)");
		drawMouseHold.connect(drawingItem,
				"mouseMoveEvent(QGraphicsSceneMouseEvent)");
		drawMouseRelease.connect(drawingItem,
				"mouseReleaseEvent(QGraphicsSceneMouseEvent)");
		// Items the tool finishes come back through addDrawEvent and therefore land on the undo
		// stack.
		drawingItem.eventItem.connect(this,
				"addDrawEvent(DragDropItem)");
	}

	/**
	 * Event handler for a drop
	 * it imports the mime data into the scene
	 * 
	 * @param event the event to handle
	 */
	public void dropEvent(QGraphicsSceneDragDropEvent event) {
		// The drop position is in scene coordinates, so imported items appear where they were
		// dropped.
		importMimeData(event.mimeData(), event.scenePos());
		event.acceptProposedAction();
	}	

	/**
	 * Has this scene undo the last action.
	 */
	public void undo() {
		// Does nothing without focus, so several scenes can receive the same undo call and only
		// the focused one acts.
		if (hasFocus()) {
			if (stack.canUndo()) {
				stack.undo();
			}
		}
	}

	/**
	 * Has this scene redo the last action.
	 */
	public void redo() {
		if (hasFocus()) {
			if (stack.canRedo()) {
				stack.redo();
			}
		}
	}

	/**
	 * The slot that the scene is connected to from the DrawingItem's signal.
	 * 
	 * @param item The item to add to the scene.
	 */
	public boolean addDrawEvent(DragDropItem item) {
		DrawItemCommand command;
		// Text items get a DrawTextItemCommand. An invalid command is not pushed, and the method
		// returns false.
		if (item instanceof DragDropTextItem) {
			command = new DrawTextItemCommand(item, this);
		} else {
			command = new DrawItemCommand(item, this);
		}
		if (command.isValid()) {
			// QUndoStack.push runs the command's redo() immediately.
			stack.push(command);
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Function for try to add an undo command
	 * 
	 * @param item the command to be tried
	 */
	public void addEvent(QUndoCommand item) {
		if (!stack.children().contains(item))
			stack.push(item);
	}
	
	public String toString() {
		StringBuffer output = new StringBuffer();
		output.append("Items in scene:\n");
		for (QGraphicsItemInterface i : this.items()) {
			output.append(new String("Item " + i + "\n"));
		}
		return output.toString();
	}
	
	/**
	 * Handles focusing into the scene
	 */
	protected void focusInEvent(QFocusEvent event) {
		super.focusInEvent(event);
		// The payload is true for gained focus and false for lost focus.
		gainedFocus.emit(new Boolean(true));
	}

	/**
	 * Handles focusing out of the scene
	 */
	protected void focusOutEvent(QFocusEvent event) {
		super.focusOutEvent(event);
		lostFocus.emit(new Boolean(false));
		// Leaving the scene clears the selection and ends text editing in every text item.
		unselectAll();
	}
	
	/**
	 * Updates the font for the text items in the scene
	 * 
	 * @param font QFont to change the text in the scene to
	 */
	public void updateFont(QFont font) {
		this.setFont(font);
		// Emits the font the scene actually holds after setFont, not the argument.
		fontChange.emit(this.font());
	}
	
	/**
	 * Returns whether the user is currently in select mode or not.
	 * @return true if in Select Mode, false otherwise
	 */
	public boolean isSelectMode() {
		return selectMode;
	}

	/**
	 * Allows the user to change whether they're in SelectMode
	 * @param selectMode True to use select mode, false otherwise
	 */
	public void setSelectMode(boolean selectMode) {
		// Runs only on a real change. Items added later keep whatever selectable flag they were
		// given.
		if (this.selectMode != selectMode) {
			this.selectMode = selectMode;
			for (QGraphicsItemInterface item : this.items()) {
				item.setFlag(QGraphicsItem.GraphicsItemFlag.ItemIsSelectable,
						selectMode);
			}
		}
	}

	/**
	 * Pastes the contents of a mime datatype onto the scene.
	 * 
	 * @param mimeData the mimeData to paste
	 */
	public void paste(QMimeData mimeData) {
		// Pasted content is placed at the scene origin.
		importMimeData(mimeData, new QPointF(0.0, 0.0));
	}
	
	/**
	 * Imports the mime data onto the scene at the position
	 * 
	 * @param mimeData The mimeData to paste
	 * @param pos The position to paste
	 */
	private void importMimeData(QMimeData mimeData, QPointF pos) {
		// The first matching format wins: image, then text, then DragDropMimeData, then URLs. Data
		// that holds both an image and text is imported as an image only.
		if (mimeData.hasImage()) {
			QImage image = (QImage) mimeData.imageData();
			addPixmaptoScene(QPixmap.fromImage(image), pos);
		} else if (mimeData.hasText()) {
			// New text uses the scene font and starts out selected.
			DragDropTextItem text = new DragDropTextItem(mimeData.text(), this
					.font());
			text.setSelected(true);
			text.setPos(pos);
			addDrawEvent(text);
		} else if (mimeData instanceof DragDropMimeData) {
			List<DragDropItem> items = ((DragDropMimeData) mimeData)
					.getDragDropItem();
			for (DragDropItem i : items) {
				// An item that is already in a scene is copied, so pasting again, here or in the
				// other area, duplicates the item instead of taking it from where it is.
				if (i.scene() != null)
					i = i.copy();
				addDrawEvent(i);
				i.setFlag(QGraphicsItem.GraphicsItemFlag.ItemIsSelectable, true);
			}
		} else if (mimeData.hasUrls()) {
			for (QUrl i : mimeData.urls()) {
				// Only URLs that name an existing local file are loaded. Several files are all
				// placed at the same position, stacked.
				if (!i.isEmpty() && QFile.exists(i.toLocalFile())) {
					QPixmap map = new QPixmap(i.toLocalFile());
					if (map != null) {
						addPixmaptoScene(map, pos);
					}
				}
			}
		}
	}

	/**
	 * Helper function for addPixmapToScene the pixmap is added to the position
	 * @param map the QPixmap to be added
	 * @param pos the position to add map to
	 */
	private void addPixmaptoScene(QPixmap map, QPointF pos) {
		DragDropPixmap pix = new DragDropPixmap(map);
		pix.setPos(pos);
		// Pixmaps are selectable whatever the current select mode.
		pix.setFlag(QGraphicsItem.GraphicsItemFlag.ItemIsSelectable, true);
		addDrawEvent(pix);
	}

	/**
	 * Cuts the selected items from the screen.
	 * 
	 * @param clipboard The clipboard of the window
	 */
	public void cut(QClipboard clipboard) {
		// Outside select mode nothing happens and the clipboard is left untouched.
		if (!selectMode)
			return;
		DragDropMimeData data = new DragDropMimeData();
		for (QGraphicsItemInterface i : selectedItems()) {
			if (i instanceof DragDropItem) {
				data.addDragDrop((DragDropItem) i);
				// Only DragDropItems go to the clipboard and leave the scene. Other selected items
				// stay where they are.
				removeItem(i);
			}
		}
		clipboard.setMimeData(data);
	}

	/**
	 * Copies the selected items on to the clipboard.
	 * 
	 * @param clipboard the clipboard of the window
	 */
	public void copy(QClipboard clipboard) {
		if (!selectMode) {
			return;
		}
		DragDropMimeData data = new DragDropMimeData();
		for (QGraphicsItemInterface i : selectedItems()) {
			if (i instanceof DragDropItem) {
				// The clipboard gets copies, so later edits in the scene do not change what is
				// pasted.
				data.addDragDrop(((DragDropItem) i).copy());
			}
		}
		clipboard.setMimeData(data);
	}

	/**
	 * Unselects all the items in the scene.
	 */
	public void unselectAll() {
		for (QGraphicsItemInterface i : this.items()) {
			i.setSelected(false);
			// Text items also lose their edit cursor, interaction flags and focus.
			if (i instanceof QGraphicsTextItem) {
				((QGraphicsTextItem) i)
						.setTextInteractionFlags(Qt.TextInteractionFlag.NoTextInteraction);
				((QGraphicsTextItem) i).unsetCursor();
				((QGraphicsTextItem) i).clearFocus();
			}
		}
	}

	/**
	 * Selects all the items in the scene if in select mode.
	 */
	public void selectAll() {
		if (selectMode) {
			for (QGraphicsItemInterface i : this.items()) {
				i.setSelected(true);
			}
		}
	}

	/**
	 * Clears the entire undo stack.
	 */
	public void flushUndoStack() {
		// After this, isModified() is false and revert() cannot go back past this point.
		stack.clear();
	}

	/**
	 * Reverts this DrawingGraphicsScene to its original state, before any modifications were made.
	 */
	public void revert() {
		// Undoes down to the bottom of the stack, which is the state at the last flush or at
		// creation.
		reverting = true;
		while (stack.canUndo()) {
			stack.undo();
		}
		reverting = false;
	}

	public boolean isReverting() {
		return reverting;
	}

	/**
	 * Removes the selected items of from the scene
	 */
	public void removeSelected() {
		// The whole selection becomes one command, so a single undo restores all of it.
		stack.push(new RemoveItemListCommand(this.selectedItems(), this));
	}

	/**
	 * Finds the smallest whole number above the zvalues of all the items
	 * 
	 * @return the next highest zvalue
	 */
	public double zvalue() {
		double ret = 0.0;
		for(QGraphicsItemInterface i: items()) {
			// Example: z values 0 and 2.5 give 1, then 3. The result is always above every z value
			// and never below 0. An empty scene gives 0.
			while(i.zValue() >= ret) {
				ret ++;
			}
		}
		return ret;
	}
	
	/**
	 * Clears the undo stack and writes the items of the scene out.
	 * 
	 * @param out The ObjectOutputStream to export to
	 * @throws IOException
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		// Saving discards the undo history as a side effect.
		flushUndoStack();
		// Only the item list is written. Pen, font and select mode are rebuilt with defaults on
		// read.
		out.writeObject(super.items());
	}

	/**
	 * Reads the items of the scene in and resets the transient state.
	 * 
	 * @param in the ObjectInputStream to import from
	 * @throws IOException
	 * @throws ClassNotFoundException
	 * @throws ClassCastException
	 */
	@SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException, ClassCastException {
		// setting all the instance variables because they are transient
		stack = new QUndoStack();
		// The pen must exist before the setters below touch it. The defaults are a black pen of
		// width 5 and a Times New Roman 12 font.
		pen = new QPen();
		setPenColor(QColor.black);
		setPenWidth(5);
		setFont(new QFont("Times New Roman", 12, QFont.Weight.Normal.value()));
		selectMode = false;
		List<QGraphicsItemInterface> items = (List<QGraphicsItemInterface>) in
				.readObject();
		// Every stored item must be a DragDropItem, or the cast throws ClassCastException.
		for (QGraphicsItemInterface item : items) {
			super.addItem(item);
			((DragDropItem) item).setScene(this);
		}
		gainedFocus = new QSignalEmitter.Signal1<Boolean>();
		lostFocus = new QSignalEmitter.Signal1<Boolean>();
		drawMousePress = new QSignalEmitter.Signal1<QGraphicsSceneMouseEvent>();
		drawMouseHold = new QSignalEmitter.Signal1<QGraphicsSceneMouseEvent>();
		drawMouseRelease = new QSignalEmitter.Signal1<QGraphicsSceneMouseEvent>();
		fontChange = new QSignalEmitter.Signal1<QFont>();
	}
}
