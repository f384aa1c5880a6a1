package edu.jhu.cs.oose.elevel.AdvancedEditCard.commands;

import com.torbenix.qt.gui.QGraphicsTextItem;
import com.torbenix.qt.gui.QUndoCommand;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.DrawingGraphicsScene;

/**
 * This command is a wrapper command for a QGraphicsTextItem
 * It simply calls undo/redo of the QTextDocument
 * inside the QGraphicsTextItem.
 */
public class ChangeTextCommand extends QUndoCommand {

	/**
	 * The document inside this item keeps its own undo history; this command only forwards to it.
	 */
	QGraphicsTextItem item;
	
	public ChangeTextCommand(QGraphicsTextItem item) {
		super();
		this.item = item;
	}
	
	/**
	 * when we want to undo, we simply call the document's
	 * undo command. We have a check so we don't accidentally
	 * undo/redo them from other text items via our menu.
	 */
	@Override
	public void undo() {
		// Does nothing unless the item has focus or its scene is reverting the whole edit.
		if (item.hasFocus() || ((DrawingGraphicsScene) item.scene()).isReverting()) {
			item.document().undo();
		}
	}

	/**
	 * when we want to redo, we simply call the document's
	 * redo command. We have a check so we don't accidentally
	 * undo/redo them from other text items via our menu.
	 */
	@Override
	public void redo() {
		if (item.hasFocus()) {
			item.document().redo();	
		}
	}

	/**
	 * Never merges, so each text change stays its own stack entry.
	 */
	@Override
	public boolean mergeWith(QUndoCommand other) {
		return false;
	}
	

}
