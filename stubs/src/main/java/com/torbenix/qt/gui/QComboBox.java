// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import java.util.ArrayList;
import java.util.List;

/**
 * editTextChanged fires only when the edit text really changes, and setCurrentIndex
 * changes the edit text only when the index really changes.
 */
public class QComboBox extends QWidget {
	public final Signal1<String> editTextChanged = new Signal1<String>();

	public enum InsertPolicy {
		NoInsert
	}

	private final List<String> items = new ArrayList<String>();
	private int currentIndex = -1;
	private String editText = "";

	public QComboBox() {
	}

	public void addItem(String text) {
		items.add(text);
		if (currentIndex < 0)
			setCurrentIndex(0);
	}

	public void setEditable(boolean editable) {
	}

	public void setCompleter(Object completer) {
	}

	public void setInsertPolicy(InsertPolicy policy) {
	}

	public void setEditText(String text) {
		if (text == null)
			text = "";
		if (text.equals(editText))
			return;
		editText = text;
		editTextChanged.emit(text);
	}

	public void setCurrentIndex(int index) {
		if (index < 0 || index >= items.size())
			index = -1;
		if (index == currentIndex)
			return;
		currentIndex = index;
		setEditText(index < 0 ? "" : items.get(index));
	}

	public int findText(String text) {
		return items.indexOf(text);
	}
}
