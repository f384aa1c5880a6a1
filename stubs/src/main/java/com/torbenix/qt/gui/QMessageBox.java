// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import java.util.Arrays;
import java.util.List;

/** warning() asks for one of its buttons on the console; critical, information and about only print. */
public class QMessageBox extends QDialog {

	public enum StandardButton {
		Yes, No, Cancel
	}

	public static class StandardButtons {
		final List<StandardButton> buttons;

		public StandardButtons(StandardButton... buttons) {
			this.buttons = Arrays.asList(buttons);
		}
	}

	private String text = "";

	public QMessageBox() {
	}

	public void setText(String text) {
		this.text = text;
	}

	String execText() {
		return text;
	}

	public static StandardButton warning(QWidget parent, String title, String text, StandardButtons buttons) {
		String answer = Console.ask(title, text, buttons.buttons.toString());
		for (StandardButton b : buttons.buttons)
			if (b.name().equalsIgnoreCase(answer))
				return b;
		if (buttons.buttons.contains(StandardButton.Cancel))
			return StandardButton.Cancel;
		return StandardButton.No;
	}

	public static void critical(QWidget parent, String title, String text) {
		Console.tell(title, text);
	}

	public static void information(QWidget parent, String title, String text) {
		Console.tell(title, text);
	}

	public static void about(QWidget parent, String title, String text) {
		Console.tell(title, text);
	}
}
