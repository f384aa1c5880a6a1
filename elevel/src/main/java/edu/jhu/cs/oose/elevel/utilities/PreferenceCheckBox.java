/*
 * A check box tied to one preference key. Each click emits the key together with the box's checked
 * state after the click, so one handler can serve many boxes.
 */
package edu.jhu.cs.oose.elevel.utilities;

import com.torbenix.qt.gui.QCheckBox;

public class PreferenceCheckBox extends QCheckBox{
	private String preference;
	public final Signal2<String, Boolean> stateChange = new Signal2<String, Boolean>();
	
	public PreferenceCheckBox(String text, String pref) {
		super(text);
		this.preference = pref;
		this.clicked.connect(this, "wasClicked()");
	}
	
	public void wasClicked(){
		this.stateChange.emit(this.preference, new Boolean(this.isChecked()));
	}
}
