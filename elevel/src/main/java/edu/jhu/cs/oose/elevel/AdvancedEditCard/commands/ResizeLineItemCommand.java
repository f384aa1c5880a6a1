/*
 * Undoable change of a line's endpoints, built after the edit: it stores the passed old line's
 * endpoints and the item's current ones, and undo and redo rebuild a QLineF from one pair after
 * prepareGeometryChange. mergeWith accepts only another line command on the same item object,
 * printing a trace line on each path.
 */
package edu.jhu.cs.oose.elevel.AdvancedEditCard.commands;

import com.torbenix.qt.gui.QGraphicsLineItem;
import com.torbenix.qt.gui.QLineF;
import com.torbenix.qt.gui.QUndoCommand;

public class ResizeLineItemCommand extends ResizeItemCommand {

	QGraphicsLineItem item;
	
	public ResizeLineItemCommand(QLineF oldLine, QGraphicsLineItem line) {
		oldP1 = oldLine.p1();
		oldP2 = oldLine.p2();
		newP1 = line.line().p1();
		newP2 = line.line().p2();
		item = line;
	}

	@Override
	public void undo() {
		item.prepareGeometryChange();
		item.setLine(new QLineF(oldP1, oldP2));
		
	}
	
	@Override
	public void redo() {
		item.prepareGeometryChange();
		item.setLine(new QLineF(newP1, newP2));
	}

	@Override
	public boolean mergeWith(QUndoCommand command) {
		System.out.println("Merging Resize");
		if (command instanceof ResizeLineItemCommand) {
			ResizeLineItemCommand resizeCommand = (ResizeLineItemCommand) command;
			QGraphicsLineItem other = resizeCommand.item;
			// Compares by reference, so commands on two distinct items never merge, even when
			// their lines are equal.
			if (item != other) {
				System.out.println("Other item is different: " + this + " vs. " + other);
				return false;
			}
			oldP1 = other.line().p1();
			oldP2 = other.line().p2();
			return true;
		} else {
			System.out.println("Not a line command: false");
			return false;
		}
	}

}
