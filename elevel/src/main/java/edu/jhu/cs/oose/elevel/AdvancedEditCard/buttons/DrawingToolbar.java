package edu.jhu.cs.oose.elevel.AdvancedEditCard.buttons;

import com.torbenix.qt.core.QObject;
import com.torbenix.qt.gui.QToolBar;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.drawItems.DrawingItem;

import java.util.List;

public class DrawingToolbar extends QToolBar {

	/**
	 * Never null once a button is added, because the first button added becomes current and starts
	 * checked.
	 */
	private DrawingToolButton currentlyClicked;
	
	public final Signal1<DrawingItem> typeChange = new Signal1<DrawingItem>();
	
	public DrawingToolbar() {
		super();
	}
	
	public void addButton(DrawingToolButton b) {
		// first button is default and should be pressed
		if (currentlyClicked == null) {
			currentlyClicked = b;
			currentlyClicked.setChecked(true);
		}
		b.button.connect(this, "changeType(DrawingToolButton)");
		this.addWidget(b);
	}
	
	/**
	 * The previous button is unchecked and the clicked one checked, also when it is the same
	 * button; null is ignored.
	 */
	public void changeType(DrawingToolButton b) {
		if (b != null) {
			currentlyClicked.setChecked(false);
			currentlyClicked = b;
			currentlyClicked.setChecked(true);
			typeChange.emit(currentlyClicked.getType());
		}
	}

	public void reset() {
		List<QObject> children =  this.children();
		int i = 0;
		// find the first tool button among the children
		while (!(children.get(i++) instanceof DrawingToolButton));
		// i was incremented past the match, so the tool button sits at i - 1.
		changeType((DrawingToolButton) children.get(i - 1));
		currentlyClicked.setChecked(true);
	}
	
}
