/*
 * A line edit that remembers its starting text, clears it on a click while it still shows exactly
 * that text, and puts it back each time the widget is hidden.
 */
package edu.jhu.cs.oose.elevel.utilities;

import com.torbenix.qt.gui.QHideEvent;
import com.torbenix.qt.gui.QLineEdit;
import com.torbenix.qt.gui.QMouseEvent;

public class ClearingTextBox extends QLineEdit{
	private String defaultText;
	
	public ClearingTextBox(String text){
		super(text);
		defaultText = text;
	}
	
	@Override
	protected void mousePressEvent(QMouseEvent event){
		if (isDefaultText()) {
			this.clear();
		}
		super.mousePressEvent(event);
	}
	
	@Override
	protected void hideEvent (QHideEvent event){
		this.setText(defaultText);
		super.hideEvent(event);
	}
	
	private boolean isDefaultText(){
		return super.text().equals(defaultText);
	}
}
