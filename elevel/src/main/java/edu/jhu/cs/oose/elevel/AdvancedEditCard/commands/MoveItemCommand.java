package edu.jhu.cs.oose.elevel.AdvancedEditCard.commands;

import com.torbenix.qt.core.QPointF;
import com.torbenix.qt.gui.QGraphicsItemInterface;
import com.torbenix.qt.gui.QUndoCommand;

/**
 * The MoveItemCommand records the movement of an item once the move
 * is complete, so it can be queued into the application's undo/redo stack.
 */
public class MoveItemCommand extends QUndoCommand {

	QPointF oldPos;
	QPointF newPos;
	QGraphicsItemInterface item;
	
	/**
	 * Default Constructor
	 * @param oldPos QPointF for old position of the item
	 * @param item the item that was moved
	 */
	public MoveItemCommand(QPointF oldPos, QGraphicsItemInterface item) {
		super();
		this.oldPos = oldPos;
		// The new position is read here, so build the command only after the move has finished.
		this.newPos = item.pos();
		this.item = item;
	}

	/**
	 * Sets the position of the item back to the old pos
	 */
	@Override
	public void undo() {
		item.setPos(oldPos);
		// Undo and redo require the item to still be in a scene.
		item.scene().update();
	}

	/**
	 * Sets the position of the item to the newPos
	 */
	@Override
	public void redo() {
		item.setPos(newPos);
		item.scene().update();
	}
	
	/**
	 * Move commands share one id, so the undo stack offers them to mergeWith.
	 */
	@Override
	public int id() {
		return 1;
	}

	/**
	 * If another move command on the same item follows this one,
	 * they may be condensed into one move command
	 * @param command Other move command that was done back to back.
	 */
	@Override
	public boolean mergeWith(QUndoCommand command) {
		// On a merge this command keeps its oldPos and takes the item's current position as
		// newPos. One undo then returns the item to where the first move began.
		if (command instanceof MoveItemCommand) {
			MoveItemCommand moveCommand = (MoveItemCommand) command;
			QGraphicsItemInterface other = moveCommand.item;
			if (item != other)
				return false;
			newPos = other.pos();
			return true;
		} else {
			return false;
		}
	}

}
