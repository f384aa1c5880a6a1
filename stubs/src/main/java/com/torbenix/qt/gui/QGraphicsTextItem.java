// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import com.torbenix.qt.core.QRectF;
import com.torbenix.qt.core.Qt;

// Plain text in one document; typing edits it at the cursor while editing is switched on.
public class QGraphicsTextItem extends QGraphicsItem {
	private final QTextDocument document = new QTextDocument();
	private QFont font = QFont.defaultFont();
	private Qt.TextInteractionFlag interaction = Qt.TextInteractionFlag.NoTextInteraction;
	private int cursorPosition;

	public QGraphicsTextItem() {
	}

	public QGraphicsTextItem(String text) {
		setPlainText(text);
	}

	public String toPlainText() {
		return document.text();
	}

	public void setPlainText(String text) {
		document.reset(text);
		cursorPosition = document.text().length();
	}

	public QFont font() {
		return font.copy();
	}

	public void setFont(QFont font) {
		this.font = font.copy();
	}

	public QTextDocument document() {
		return document;
	}

	public QTextCursor textCursor() {
		return new QTextCursor(this);
	}

	int cursorPosition() {
		return Math.min(cursorPosition, document.text().length());
	}

	void setCursorPosition(int p) {
		cursorPosition = p;
	}

	public void setTextInteractionFlags(Qt.TextInteractionFlag flag) {
		interaction = flag;
	}

	public Qt.TextInteractionFlags textInteractionFlags() {
		return new Qt.TextInteractionFlags(interaction);
	}

	boolean isEditable() {
		return interaction == Qt.TextInteractionFlag.TextEditorInteraction;
	}

	// A headless estimate: 0.6 em per character and 1.5 em per line, plus a margin of 4.
	public QRectF boundingRect() {
		String[] lines = document.text().split("\n", -1);
		int longest = 0;
		for (String l : lines) {
			longest = Math.max(longest, l.length());
		}
		double em = font.pointSize() * 4 / 3.0;
		return new QRectF(0, 0, Math.ceil(longest * em * 0.6) + 8, Math.ceil(lines.length * em * 1.5) + 8);
	}

	public void unsetCursor() {
		setCursor(new QCursor(Qt.CursorShape.ArrowCursor));
	}

	public boolean hasFocus() {
		return scene != null && scene.focusItem == this;
	}

	public void setFocus(Qt.FocusReason reason) {
		if (scene != null) {
			scene.setFocusItem(this);
		}
	}

	public void clearFocus() {
		if (hasFocus()) {
			scene.setFocusItem(null);
		}
	}

	protected void focusInEvent(QFocusEvent event) {
	}

	protected void focusOutEvent(QFocusEvent event) {
		document.close();
	}

	// While editing, a press gives the item focus and puts the cursor at the end of the text.
	public void mousePressEvent(QGraphicsSceneMouseEvent event) {
		if (isEditable()) {
			cursorPosition = document.text().length();
			setFocus(Qt.FocusReason.OtherFocusReason);
		} else {
			super.mousePressEvent(event);
		}
	}

	public void mouseReleaseEvent(QGraphicsSceneMouseEvent event) {
		super.mouseReleaseEvent(event);
	}

	public void mouseDoubleClickEvent(QGraphicsSceneMouseEvent event) {
		if (!isEditable()) {
			super.mouseDoubleClickEvent(event);
		}
	}

	// While editing: Backspace and Delete remove a character, other keys insert their text.
	// Each such edit is one undo step of the document.
	public void keyPressEvent(QKeyEvent event) {
		if (!isEditable()) {
			event.ignore();
			return;
		}
		String t = document.text();
		int p = cursorPosition();
		Qt.Key k = Qt.Key.resolve(event.key());
		if (k == Qt.Key.Key_Backspace) {
			if (p > 0) {
				cursorPosition = p - 1;
				document.edit(t.substring(0, p - 1) + t.substring(p), false);
			}
		} else if (k == Qt.Key.Key_Left) {
			cursorPosition = Math.max(p - 1, 0);
		} else if (k == Qt.Key.Key_Delete) {
			if (p < t.length()) {
				document.edit(t.substring(0, p) + t.substring(p + 1), false);
			}
		} else if (event.text().length() > 0 && !Character.isISOControl(event.text().charAt(0))) {
			cursorPosition = p + event.text().length();
			document.edit(t.substring(0, p) + event.text() + t.substring(p), false);
		} else {
			event.ignore();
		}
	}
}
