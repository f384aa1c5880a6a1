package edu.jhu.cs.oose.elevel.AdvancedEditCard.commands;

import com.torbenix.qt.gui.QUndoCommand;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.DrawingGraphicsScene;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop.DragDropItem;

/**
 * DrawCommand is the superclass for all draw related Commands.
 * These commands will allow for undo/redo actions, as well as
 * if the commands have already been done, if they are still valid
 */
public abstract class DrawCommand extends QUndoCommand{
	
	// the item we changed
	protected DragDropItem item;
	
	// the canvas we changed the item in
	protected DrawingGraphicsScene canvas;
	
	/**
	 * Returns true if the command is still valid, ie if no change in scene
	 * has happened since the command took place such that what the command does
	 * would be illegal to do now.
	 * 
	 * @return whether or not the command could still be done on the scene
	 */
	public abstract boolean isValid();

}
