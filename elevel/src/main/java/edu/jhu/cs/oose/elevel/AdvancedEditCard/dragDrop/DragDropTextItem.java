package edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop;

import com.torbenix.qt.QSignalEmitter;
import com.torbenix.qt.core.QPointF;
import com.torbenix.qt.core.QRectF;
import com.torbenix.qt.core.Qt;
import com.torbenix.qt.gui.QCursor;
import com.torbenix.qt.gui.QFocusEvent;
import com.torbenix.qt.gui.QFont;
import com.torbenix.qt.gui.QFontInfo;
import com.torbenix.qt.gui.QGraphicsItem;
import com.torbenix.qt.gui.QGraphicsSceneMouseEvent;
import com.torbenix.qt.gui.QGraphicsTextItem;
import com.torbenix.qt.gui.QKeyEvent;
import com.torbenix.qt.gui.QPen;
import com.torbenix.qt.gui.QTextCharFormat;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.DrawingGraphicsScene;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.commands.ChangeTextCommand;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.commands.MoveItemCommand;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Defines a text item on a drawing scene that can be moved and edited. Moves
 * and text changes are emitted as undo commands, and newly typed text is
 * inserted with the item's stored font.
 * 
 */
public class DragDropTextItem extends QGraphicsTextItem implements DragDropItem, Serializable {
    private static final long serialVersionUID = 1L;
    private QTextCharFormat textFormat;
    /**
     * The signals are transient, and readObject builds new ones at its end, so connections made
     * through setScene do not carry over a serialization round trip.
     */
    public transient QSignalEmitter.Signal1<DragDropTextItem> lostFocus = new QSignalEmitter.Signal1<DragDropTextItem>();
    public transient QSignalEmitter.Signal1<MoveItemCommand> moveItem = new QSignalEmitter.Signal1<MoveItemCommand>();
    public transient QSignalEmitter.Signal1<ChangeTextCommand> changeText = new QSignalEmitter.Signal1<ChangeTextCommand>();
    /**
     * This is the position at the start of the current drag, written by syncPos. emitMove hands it
     * to MoveItemCommand, so it must still hold the start position when emitMove runs. writeObject
     * does not store it, so after readObject it is null until syncPos runs.
     */
    private QPointF oldP;

    /**
     * Creates a new text item.
     * 
     * @param text
     *            the text of the text item.
     * @param qFont
     *            the font of the text item.
     */
    public DragDropTextItem(String text, QFont qFont) {
        super(text);
        DragDropUtilities.setFlags(this);
        // This records the start position at once, so the first drag already has a non-null
        // position to compare against.
        syncPos();
        this.textFormat = new QTextCharFormat();
        this.textFormat.setFont(qFont);
        // Every undoable edit of the document becomes one ChangeTextCommand sent on changeText.
        document().undoCommandAdded.connect(this, "emitChange()");
    }

    /**
     * A copy constructor that creates a new DragDropTextItem that is a copy
     * of the provided one.
     * 
     * @param old
     *            the DragDropTextItem to copy.
     */
    public DragDropTextItem(DragDropTextItem old) {
        super(old.toPlainText());
        DragDropUtilities.setFlags(this);
        setPos(old.pos());
        syncPos();
        this.textFormat = new QTextCharFormat();
        // The stored format takes old.font(), the base font of the item, and not the stored format
        // of old.
        this.textFormat.setFont(old.font());
        document().undoCommandAdded.connect(this, "emitChange()");
    }

    /**
     * Propagates a focus in event to the superclass implementation and informs
     * the item it should be movable.
     */
    @Override
    public void focusInEvent(QFocusEvent event) {
        super.focusInEvent(event);
        setFlag(QGraphicsItem.GraphicsItemFlag.ItemIsMovable, true);
    }

    /**
     * Propagates a focus out event to the superclass implementation. The text
     * interaction flag is removed, the item is made immovable, its text
     * selection is cleared and it is made unselectable. After the superclass
     * implementation is executed, it emits an item lost focus signal to all
     * signal receivers.
     */
    @Override
    public void focusOutEvent(QFocusEvent event) {
        // Editing and movement are turned off before the superclass call. lostFocus is emitted
        // last, so receivers see the item in its final, unselected state.
        setTextInteractionFlags(Qt.TextInteractionFlag.NoTextInteraction);
        setFlag(QGraphicsItem.GraphicsItemFlag.ItemIsMovable, false);
        textCursor().clearSelection();
        setSelection(false);
        super.focusOutEvent(event);
        lostFocus.emit(this);
    }

    /**
     * Propagates a mouse press event to the superclass implementation, informs
     * the item it should be selectable, and synchronizes the position with the
     * previous location.
     */
    @Override
    public void mousePressEvent(QGraphicsSceneMouseEvent event) {
        // The item is selected before the superclass call because keyPressEvent drops every key
        // while the item is unselected.
        setSelection(true);
        super.mousePressEvent(event);
        // The flags set before this call decide the mode. An item in editing mode stays immovable
        // and gets an arrow cursor. Any other item becomes movable for a drag.
        if (textInteractionFlags().isSet(Qt.TextInteractionFlag.TextEditorInteraction)) {
            setCursor(new QCursor(Qt.CursorShape.ArrowCursor));
        } else {
            setFlag(QGraphicsItem.GraphicsItemFlag.ItemIsMovable, true);
            setCursor(new QCursor(Qt.CursorShape.ClosedHandCursor));
        }
        event.accept();
        // This marks where the drag starts, which the release handler compares with the final
        // position.
        syncPos();
    }

    /**
     * Sets whether the item is selectable and selected.
     * 
     * @param selected
     *            true if the item should be selectable and selected, or false
     *            if it should be neither.
     */
    private void setSelection(boolean selected) {
        setFlag(QGraphicsItem.GraphicsItemFlag.ItemIsSelectable, selected);
        setSelected(selected);
    }

    /**
     * If the item is on a drawing scene, the scene is checked for its mode. If
     * the scene is in selection mode, nothing happens. Otherwise the item is
     * put into text editing mode and made immovable, the superclass double
     * click implementation and the mouse press implementation are executed,
     * and the cursor is set to signal that the item is being edited. On any
     * other scene only the superclass implementation is executed.
     */
    @Override
    public void mouseDoubleClickEvent(QGraphicsSceneMouseEvent event) {
        // Only a DrawingGraphicsScene has a select mode. In that mode a double click does nothing,
        // not even the superclass handling.
        if (scene() instanceof DrawingGraphicsScene) {
            if (!((DrawingGraphicsScene) scene()).isSelectMode()) {
                // Editing is turned on and movement off before mousePressEvent runs below, so that
                // handler takes its editing branch.
                super.setTextInteractionFlags(Qt.TextInteractionFlag.TextEditorInteraction);
                setFlag(QGraphicsItem.GraphicsItemFlag.ItemIsMovable, false);
                super.mouseDoubleClickEvent(event);
                // Besides the cursor, this selects the item so that typed keys are accepted, and
                // it syncs the start position.
                mousePressEvent(event);
                setCursor(new QCursor(Qt.CursorShape.ArrowCursor));
            }
        } else {
            super.mouseDoubleClickEvent(event);
        }
    }

    @Override
    public void mouseReleaseEvent(QGraphicsSceneMouseEvent event) {
        super.mouseReleaseEvent(event);
        // Only a selected item can report a move. False is passed because the cursor is chosen
        // just below.
        if (isSelected()) {
            DragDropUtilities.mouseReleaseEvent(event, this, false);
        }
        if (textInteractionFlags().isSet(Qt.TextInteractionFlag.TextEditorInteraction)) {
            setCursor(new QCursor(Qt.CursorShape.ArrowCursor));
        } else {
            setCursor(new QCursor(Qt.CursorShape.OpenHandCursor));
        }
        event.ignore();
    }

    @Override
    public boolean checkResizeArea(QPointF eventScene) {
        // A text item has no resize grips, so the shared handlers never show the resize cursor for
        // it.
        return false;
    }

    @Override
    public boolean checkWasResized() {
        // Returning false means a resize command is never emitted for text.
        return false;
    }

    @Override
    public DragDropItem copy() {
        return new DragDropTextItem(this);
    }

    @Override
    public void emitMove() {
        // The command gets the start position plus the item itself, from which it reads the
        // current position.
        moveItem.emit(new MoveItemCommand(oldP, this));
    }

    @Override
    public void emitResize() {
    }

    public void emitChange() {
        changeText.emit(new ChangeTextCommand(this));
    }

    @Override
    public boolean isClicked() {
        // The clicked state is not tracked here and always reads false.
        return false;
    }

    @Override
    public QPointF oldPosition() {
        return oldP;
    }

    @Override
    public void setClicked(boolean click) {
    }

    @Override
    public void setPen(QPen qPen) {
    }

    @Override
    public void syncPos() {
        oldP = pos();
    }

    @Override
    public void syncSize() {
    }

    @Override
    public void setScene(DrawingGraphicsScene scene) {
        // Both command signals go to the same addEvent slot, where they arrive as QUndoCommand.
        lostFocus.connect(scene, "itemLostFocus(DragDropTextItem)");
        moveItem.connect(scene, "addEvent(QUndoCommand)");
        changeText.connect(scene, "addEvent(QUndoCommand)");
    }

    /**
     * Only handled while the item is selected. Propagates a key press event to
     * the superclass implementation, then compares the total text length
     * before and after. If the text became longer, the added characters before
     * the cursor are removed with the delete previous character functionality
     * and reinserted with the stored format.
     */
    @Override
    public void keyPressEvent(QKeyEvent event) {
        // An unselected item drops every key, and the superclass never sees it.
        if (this.isSelected()) {
            int length = this.toPlainText().length();
            super.keyPressEvent(event);
            if (length < this.toPlainText().length()) {
                // The characters added just before the cursor count as typed text. Example: "ab"
                // with the cursor after "a" becomes "acb", so the substring is "c", one character
                // is deleted before the cursor and "c" is inserted again with textFormat.
                int end = this.textCursor().position();
                String lastChar = this.toPlainText().substring(end - (this.toPlainText().length() - length), end);
                for (int i = 0; i < lastChar.length(); i++) {
                    this.textCursor().deletePreviousChar();
                }
                this.textCursor().insertText(lastChar, this.textFormat);
            }
        } else {
            return;
        }
    }

    public void updateFont(QFont qFont) {
        // The old stored format is applied through the cursor before it is replaced, so only text
        // typed afterwards gets qFont.
        this.textCursor().setCharFormat(this.textFormat);
        this.textCursor().clearSelection();
        this.textFormat = new QTextCharFormat();
        this.textFormat.setFont(qFont);
    }

    @Override
    public void setRect(QRectF rect) {
    }

    /**
     * This writes the parts of this necessary to store it.
     * This writes, in order:
     * 1)the family of the font in a string[] and saves it by itself
     * 2)the ints of the font (size, style, weight)
     * 3)the 3 doubles representing the x, y, and z positions
     * 4)the text of the item
     * 
     * @param out
     *            the OutputStream to write it to
     * @throws IOException
     *             thrown by writeObject
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // QFontInfo reports the font that was actually resolved, so the family and size written
        // can differ from the ones requested.
        QFontInfo f = new QFontInfo(super.font());
        String family = f.family();
        int size = f.pointSize();
        // The style is stored as an ordinal and read back with QFont.Style.values(), so the order
        // of that enum must stay the same.
        int style = f.style().ordinal();
        int weight = f.weight();

        // The write order must match readObject: String[1], int[3], double[3], then String.
        out.writeObject(new String[] {family});
        out.writeObject(new int[] {size, style, weight});
        // The z value comes third; readObject also accepts a shorter array without it.
        out.writeObject(new double[] { pos().x(), pos().y(), super.zValue()});



        out.writeObject(super.toPlainText());
    }

    /**
     * This reconstructs it alongside whatever Reflection does in a reverse of
     * the method above. Note it recreates the signals inside itself.
     * 
     * @param in
     *            the inputStream to read from
     * @throws IOException
     *             thrown with readObject
     * @throws ClassNotFoundException
     *             thrown with readObject
     * @throws ClassCastException
     *             thrown with for some cast for whatever's being read
     *             specifically
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException, ClassCastException {
        String family = ((String[]) in.readObject())[0];
        int[] fontVals = (int[]) in.readObject();
        int size = fontVals[0];
        // An ordinal outside the enum throws ArrayIndexOutOfBoundsException.
        QFont.Style style = QFont.Style.values()[fontVals[1]];
        int weight = fontVals[2];
        
        QFont f = new QFont(family, size, weight);
        f.setStyle(style);
        this.setFont(f);

        double[] temp = (double[]) in.readObject();
        String text = (String) in.readObject();
        setPos(temp[0], temp[1]);
        setPlainText(text);

        // With a two-element array, z keeps its default.
        if (temp.length > 2) {
            super.setZValue(temp[2]);
        }
        // Java does not run field initializers for this class when deserializing, so these
        // transient fields would stay null without this.
        lostFocus = new QSignalEmitter.Signal1<DragDropTextItem>();
        moveItem = new QSignalEmitter.Signal1<MoveItemCommand>();
        changeText = new QSignalEmitter.Signal1<ChangeTextCommand>();
        this.textFormat = new QTextCharFormat();
        this.textFormat.setFont(f);
        document().undoCommandAdded.connect(this, "emitChange()");
    }
}
