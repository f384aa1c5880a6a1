// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

/** getColor asks for a colour name or #rrggbb; an empty answer (cancel) gives an invalid colour. */
public class QColorDialog extends QDialog {

	private QColorDialog() {
	}

	public static QColor getColor(QColor initial) {
		String answer = Console.ask("Select Color", "current " + initial, "colour name or #rrggbb, empty = cancel");
		return answer.isEmpty() ? QColor.invalid() : QColor.fromName(answer);
	}
}
