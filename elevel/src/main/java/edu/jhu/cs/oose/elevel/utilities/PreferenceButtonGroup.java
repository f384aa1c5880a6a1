/*
 * An exclusive button group tied to one preference key. Each click re-emits that key together with
 * the clicked button's label in upper case, so one listener gets key and value pairs.
 */
package edu.jhu.cs.oose.elevel.utilities;

import com.torbenix.qt.gui.QAbstractButton;
import com.torbenix.qt.gui.QButtonGroup;

public class PreferenceButtonGroup extends QButtonGroup{
	private String preference;
	public final Signal2<String, String> stateChange = new Signal2<String, String>();

	
	public PreferenceButtonGroup(String pref) {
		super();
		this.preference = pref;
		super.setExclusive(true);
		this.buttonClicked.connect(this, "wasClicked(QAbstractButton)");
	}
	
	public void wasClicked(QAbstractButton button) {
		this.stateChange.emit(this.preference, button.text().toUpperCase());
	}
}
