// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

// The edit position of a text item's document; it has no selection of its own here.
public class QTextCursor {
	private final QGraphicsTextItem item;

	QTextCursor(QGraphicsTextItem item) {
		this.item = item;
	}

	public int position() {
		return item.cursorPosition();
	}

	public void clearSelection() {
	}

	public void deletePreviousChar() {
		int p = item.cursorPosition();
		if (p > 0) {
			String t = item.document().text();
			item.setCursorPosition(p - 1);
			item.document().edit(t.substring(0, p - 1) + t.substring(p), true);
		}
	}

	public void insertText(String s, QTextCharFormat format) {
		int p = item.cursorPosition();
		String t = item.document().text();
		item.document().edit(t.substring(0, p) + s + t.substring(p), true);
		item.setCursorPosition(p + s.length());
	}

	public void setCharFormat(QTextCharFormat format) {
	}
}
