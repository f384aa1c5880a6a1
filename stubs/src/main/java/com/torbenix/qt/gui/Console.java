// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/** Modal calls have no screen: they print their title and text and read one line from standard input. */
final class Console {
	private static InputStream source;
	private static BufferedReader in;

	private Console() {
	}

	/** The answer line, or "" for an empty line or the end of input. */
	static synchronized String ask(String title, String text, String prompt) {
		tell(title, text);
		System.out.print(prompt + " > ");
		System.out.flush();
		try {
			if (source != System.in) {
				source = System.in;
				in = new BufferedReader(new InputStreamReader(source));
			}
			String line = in.readLine();
			if (line == null || System.console() == null)
				System.out.println();
			return line == null ? "" : line.trim();
		} catch (IOException e) {
			return "";
		}
	}

	static void tell(String title, String text) {
		String t = title == null || title.isEmpty() ? "" : "[" + title + "] ";
		System.out.println(t + (text == null ? "" : text));
	}
}
