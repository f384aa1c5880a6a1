// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

/** The static calls ask for a path on the console; cancel gives "". */
public class QFileDialog extends QDialog {

	private QFileDialog() {
	}

	public static class Filter {
		final String filter;

		public Filter(String filter) {
			this.filter = filter;
		}
	}

	public static String getOpenFileName(QWidget parent, String caption, String dir, Filter filter) {
		return Console.ask(caption, "open file in " + dir + " (" + filter.filter + ")", "path, empty = cancel");
	}

	public static String getSaveFileName(QWidget parent, String caption, String dir, Filter filter) {
		return Console.ask(caption, "save file in " + dir + " (" + filter.filter + ")", "path, empty = cancel");
	}

	public static String getExistingDirectory(QWidget parent, String caption, String dir) {
		return Console.ask(caption, "folder (now " + dir + ")", "path, empty = cancel");
	}
}
