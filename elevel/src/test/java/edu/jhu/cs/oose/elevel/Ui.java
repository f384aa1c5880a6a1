package edu.jhu.cs.oose.elevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.torbenix.qt.core.QSettings;
import com.torbenix.qt.gui.QAction;
import com.torbenix.qt.gui.QWidget;

import edu.jhu.cs.oose.elevel.dataModel.Card;
import edu.jhu.cs.oose.elevel.dataModel.CardSection;
import edu.jhu.cs.oose.elevel.dataModel.Deck;
import edu.jhu.cs.oose.elevel.utilities.ViewState;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Test support: answers typed at modal prompts, the console a run printed, and the state of
 * windows that only the stand-in or the window itself can see.
 */
public final class Ui {
	/** Standard input that hands out one byte per read, so no prompt reads ahead of its line. */
	private static final StringBuilder typed = new StringBuilder();
	static {
		System.setIn(new InputStream() {
			public int read() {
				synchronized (typed) {
					if (typed.length() == 0)
						return -1;
					char c = typed.charAt(0);
					typed.deleteCharAt(0);
					return c;
				}
			}

			public int read(byte[] b, int off, int len) {
				int c = len == 0 ? 0 : read();
				if (c <= 0)
					return c;
				b[off] = (byte) c;
				return 1;
			}
		});
	}

	private Ui() {
	}

	/** Runs r with the answers typed, checking that every answer was asked for and no slot threw; returns the output. */
	public static String run(Runnable r, String... answers) {
		synchronized (typed) {
			typed.setLength(0);
			for (String a : answers)
				typed.append(a).append('\n');
		}
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream o = new ByteArrayOutputStream(), e = new ByteArrayOutputStream();
		System.setOut(new PrintStream(o, true));
		System.setErr(new PrintStream(e, true));
		try {
			r.run();
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		out.print(o);
		err.print(e);
		assertFalse(e.toString(), e.toString().contains("Exception caught"));
		assertEquals("answers left unread", "", typed.toString());
		return o.toString();
	}

	/** Triggers the window's QAction held in the named field, as a menu choice does. */
	public static String trigger(final Object window, String action, String... answers) {
		final QAction a = get(window, action);
		return run(new Runnable() {
			public void run() {
				a.trigger();
			}
		}, answers);
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}

	/** Calls a method without arguments that the class keeps to itself (the stand-in's isVisible, text(), ...). */
	@SuppressWarnings("unchecked")
	public static <T> T call(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Method m = c.getDeclaredMethod(name);
				m.setAccessible(true);
				return (T) m.invoke(o);
			} catch (NoSuchMethodException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			} catch (InvocationTargetException e) {
				throw new RuntimeException(e.getCause());
			}
		}
		throw new IllegalArgumentException(name);
	}

	/** Every widget inside w, depth first. */
	public static List<QWidget> widgets(QWidget w) {
		List<QWidget> all = new ArrayList<QWidget>();
		for (QWidget c : Ui.<List<QWidget>> call(w, "childWidgets")) {
			all.add(c);
			all.addAll(widgets(c));
		}
		return all;
	}

	/** The text a label or button shows. */
	public static String text(QWidget w) {
		return get(w, "text");
	}

	/** Replaces the stored settings with the given "Preferences" keys and values. */
	public static void settings(String... keyValues) {
		QSettings s = new QSettings("OOSE", "E_LEVEL");
		s.remove("Preferences");
		s.remove("Open Decks");
		s.beginGroup("Preferences");
		for (int i = 0; i < keyValues.length; i += 2)
			s.setValue(keyValues[i], keyValues[i + 1]);
		s.endGroup();
	}

	/** Closes every open deck, so each test starts with none. */
	static void closeDecks() {
		for (Deck d : new ArrayList<Deck>(ViewState.INSTANCE.getDecks()))
			ViewState.INSTANCE.removeDeck(d);
	}

	/** Opens a new deck with a text card for each question and answer pair. */
	static Deck deck(String name, String... qa) {
		Deck d = new Deck(name);
		ViewState.INSTANCE.addDeck(d);
		for (int i = 0; i < qa.length; i += 2)
			ViewState.INSTANCE.addCard(new Card(new CardSection(qa[i]), new CardSection(qa[i + 1]), new CardSection(), new CardSection()));
		return d;
	}
}
