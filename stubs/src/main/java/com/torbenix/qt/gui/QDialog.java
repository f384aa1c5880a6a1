// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

/** exec() asks on the console: "y" accepts, anything else closes the dialog (rejected). */
public class QDialog extends QWidget {

	public enum DialogCode {
		Rejected(0), Accepted(1);

		private final int value;

		DialogCode(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}
	}

	private int result;

	public QDialog() {
	}

	public QDialog(QWidget parent) {
		setParent(parent);
	}

	public void setModal(boolean modal) {
	}

	/** The text printed by exec() next to the window title. */
	String execText() {
		return "";
	}

	public int exec() {
		result = DialogCode.Rejected.value();
		show();
		String answer = Console.ask(windowTitle(), execText(), "y = OK/accept, empty = close");
		if (answer.equalsIgnoreCase("y"))
			accept();
		else
			close();
		return result;
	}

	public void accept() {
		result = DialogCode.Accepted.value();
		hide();
	}

	public void reject() {
		result = DialogCode.Rejected.value();
		hide();
	}
}
