/*
 * Checks the test window and its card-choosing algorithms on a three-card deck, rebuilt before
 * each test, whose third answer is empty. Windows are built with a null second argument and driven
 * by emitting clicked on their private buttons. Answers to the prompt at the end of a test are
 * typed through Ui.run. prefs starts from the stored testing preferences and pins algorithm,
 * repetition, score, timer and hints, so results do not depend on the machine's settings. The
 * package's own class Test hides JUnit's, so tests are marked @org.junit.Test.
 */
package edu.jhu.cs.oose.elevel.testTaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torbenix.qt.gui.QLabel;
import com.torbenix.qt.gui.QPushButton;
import com.torbenix.qt.gui.QWidget;

import edu.jhu.cs.oose.elevel.Ui;
import edu.jhu.cs.oose.elevel.dataModel.Card;
import edu.jhu.cs.oose.elevel.dataModel.CardSection;
import edu.jhu.cs.oose.elevel.dataModel.Deck;
import edu.jhu.cs.oose.elevel.dataModel.TestStat;
import edu.jhu.cs.oose.elevel.preferences.Preferences;
import edu.jhu.cs.oose.elevel.utilities.ClearingTextBox;
import edu.jhu.cs.oose.elevel.utilities.Face;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.junit.Before;


/** The test window (J63-J74): algorithms, direction, typed and self-checked answers, hint, score, clock, finish. */
public class TestWindowTest {
	/**
	 * Rebuilt in setUp, so statistics one test records do not carry into the next.
	 */
	Deck deck;

	@Before
	public void setUp() {
		deck = new Deck("Quiz");
		deck.addCard(card("1", new CardSection("one")));
		deck.addCard(card("2", new CardSection("two")));
		deck.addCard(card("3", new CardSection())); // the answer is a drawing
	}

	/**
	 * The hint reads "hint " plus the question; the fourth section is empty.
	 */
	static Card card(String q, CardSection answer) {
		return new Card(new CardSection(q), answer, new CardSection("hint " + q), new CardSection());
	}

	static HashMap<String, String> prefs(String... keyValues) {
		// A new map, so overriding keys here leaves the singleton's map unchanged.
		HashMap<String, String> m = new HashMap<String, String>(Preferences.getInstance().getTestingPreferences());
		m.put("DEFAULT_ALGORITHM", "SEQUENTIAL");
		m.put("REPEAT_CARDS", "false");
		m.put("SHOW_SCORE", "true");
		m.put("SHOW_TIMER", "true");
		m.put("ALLOW_HINTS", "true");
		// Later pairs override the pinned values.
		for (int i = 0; i < keyValues.length; i += 2)
			m.put(keyValues[i], keyValues[i + 1]);
		return m;
	}

	/**
	 * The answers go to any prompt the click opens, such as the retake question after the last
	 * card.
	 */
	static void click(final TestWindowGUI g, final String button, String... answers) {
		Ui.run(new Runnable() {
			public void run() {
				((QPushButton) Ui.get(g, button)).clicked.emit(false);
			}
		}, answers);
	}

	/**
	 * Returns the verdict, the only label on the back page ending in "!", or null if none shows.
	 */
	static String type(TestWindowGUI g, String answer) {
		((ClearingTextBox) Ui.get(g, "answerInput")).setText(answer);
		click(g, "submit");
		QWidget back = Ui.get(g, "back");
		for (QWidget o : Ui.widgets(back))
			if (o instanceof QLabel && Ui.text(o).endsWith("!"))
				return Ui.text(o);
		return null;
	}

	@org.junit.Test
	public void typedAnswersAreJudgedScoredAndRecorded() {
		TestWindowGUI g = new TestWindowGUI(new Test(deck, prefs()), null);
		// The match ignores case, so "ONE" is right for "one".
		assertEquals("Correct!", type(g, "ONE"));
		// One right out of one gives 100.0%.
		assertEquals("100.0% Correct", Ui.text(Ui.<QLabel> get(g, "percentage")));
		click(g, "next");
		assertEquals("Incorrect!", type(g, "three"));
		click(g, "next");
		// an empty answer to a drawn answer is wrong
		assertEquals("Incorrect!", type(g, ""));
		// One right out of three gives 33.3%, shown to one decimal.
		assertEquals("33.3% Correct", Ui.text(Ui.<QLabel> get(g, "percentage")));
		// Next after the last card asks whether to retake; "No" ends the test and records a
		// statistic.
		click(g, "next", "No");
		assertEquals(1, deck.numDeckStatistics());
		TestStat s = deck.getTestStatistics().iterator().next();
		assertEquals(1 / 3.0, s.getPercentCorrect(), 1e-9);
		// The missed cards, listed in the order they were answered.
		assertEquals(Arrays.asList(deck.getCard(1).getID(), deck.getCard(2).getID()), s.getIncorrectlyAnsweredCards());
		// Recording a statistic marks the deck as changed.
		assertTrue(deck.hasChanged());
	}

	@org.junit.Test
	public void retakeStartsOverAndDoneRecords() {
		Test t = new Test(deck, prefs());
		TestWindowGUI g = new TestWindowGUI(t, null);
		for (int i = 0; i < 2; i++) {
			type(g, "x");
			click(g, "next");
		}
		type(g, "x");
		// "Yes" still records the finished run, then starts again at the first card.
		click(g, "next", "Yes");
		assertEquals(1, deck.numDeckStatistics());
		assertSame(deck.getCard(0), t.currentCard());
		assertEquals("Correct!", type(g, "one"));
		// Done ends the retake after one answer and records a second statistic.
		click(g, "done");
		assertEquals(2, deck.numDeckStatistics());
	}

	@org.junit.Test
	public void selfCheckBackToFrontWithHintAndClock() {
		// With self-check on, after submit the user marks their own answer right or wrong.
		for (Card c : deck.getCards())
			c.getOptions().put("Self-check Answer", true);
		// Back to front, so the back face is shown first.
		Test t = new Test(deck, prefs("TEST_FRONT_TO_BACK", "false"));
		TestWindowGUI g = new TestWindowGUI(t, null);
		assertEquals(Face.BACK, Ui.get(g, "currentFace"));
		QWidget front = Ui.get(g, "front");
		QPushButton hint = Ui.get(g, "hint");
		// With hints allowed, the hint button sits on the front page.
		assertTrue(Ui.widgets(front).contains(hint));
		DigitalClock clock = Ui.get(g, "timerLabel");
		// The clock reads one second once the window is built; each showTime adds one.
		assertEquals("00:01", clock.time.toString("mm:ss"));
		clock.showTime();
		assertEquals("00:02", clock.time.toString("mm:ss"));
		click(g, "hint");
		click(g, "submit");
		// Marking the answer right moves to the next card.
		click(g, "correct");
		assertSame(deck.getCard(1), t.currentCard());
		click(g, "submit");
		click(g, "incorrect");
		click(g, "submit");
		// "No" at the retake prompt ends the test, with 2 of 3 marked right.
		click(g, "correct", "No");
		TestStat s = deck.getTestStatistics().iterator().next();
		assertEquals(2 / 3.0, s.getPercentCorrect(), 1e-9);
		assertEquals(Arrays.asList(deck.getCard(1).getID()), s.getIncorrectlyAnsweredCards());

		// without ALLOW_HINTS the hint button is not offered
		g = new TestWindowGUI(new Test(deck, prefs("ALLOW_HINTS", "false")), null);
		assertFalse(Ui.widgets(Ui.<QWidget> get(g, "front")).contains(Ui.get(g, "hint")));
	}

	@org.junit.Test
	public void randomAndAdaptiveVisitEveryCardOnce() {
		// Without repeats, each algorithm must reach all three cards before nextCard returns
		// false.
		for (String algorithm : new String[] { "RANDOM", "ADAPTIVE" }) {
			Test t = new Test(deck, prefs("DEFAULT_ALGORITHM", algorithm));
			Set<Card> seen = new HashSet<Card>();
			do {
				seen.add(t.currentCard());
				t.rightAnswer();
			} while (t.nextCard());
			assertEquals(algorithm, 3, seen.size());
		}
		// adaptive: a missed card becomes more likely than the others
		Test t = new Test(deck, prefs("DEFAULT_ALGORITHM", "ADAPTIVE"));
		// ADAPTIVE was chosen, so the private algorithm field holds the adaptive algorithm.
		AdaptiveTestAlgorithm a = Ui.get(t, "algorithm");
		int missed = a.currentCardIndex;
		t.wrongAnswer();
		// Above the even share of three cards, about 0.333.
		assertTrue(a.probabilities[missed] > 0.4f);
	}

	@org.junit.Test
	public void aDrawAboveTheRoundedSumPicksTheLastCard() {
		// ten even probabilities add up to 0.99999976 in float
		for (ProbabilisticTestAlgorithm a : new ProbabilisticTestAlgorithm[] { new RandomTestAlgorithm(10, false, null),
				new AdaptiveTestAlgorithm(10, false, null) }) {
			// A fixed draw above the float sum is reached by no running total, yet it must still
			// give a valid index: both algorithms give 9, the last of ten.
			a.rand = new Random() {
				public double nextDouble() {
					return 0.9999999;
				}
			};
			assertEquals(9, a.nextCard());
		}
	}
}
