/*
 * Base for resize undo commands, holding the corner points before (oldP1, oldP2) and after (newP1,
 * newP2) a resize, which subclasses fill and apply.
 */
package edu.jhu.cs.oose.elevel.AdvancedEditCard.commands;

import com.torbenix.qt.core.QPointF;
import com.torbenix.qt.gui.QUndoCommand;

public abstract class ResizeItemCommand extends QUndoCommand {

	protected QPointF oldP1;
	protected QPointF oldP2;
	protected QPointF newP1;
	protected QPointF newP2;

	public ResizeItemCommand() {
		super();
	}
	public ResizeItemCommand(String text) {
		super(text);
	}
	public ResizeItemCommand(String text, QUndoCommand parent) {
		super(text,parent);
	}

}
