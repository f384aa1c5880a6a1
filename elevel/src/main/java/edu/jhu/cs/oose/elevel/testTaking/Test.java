package edu.jhu.cs.oose.elevel.testTaking;

import edu.jhu.cs.oose.elevel.dataModel.Card;
import edu.jhu.cs.oose.elevel.dataModel.CardSection;
import edu.jhu.cs.oose.elevel.dataModel.Deck;
import edu.jhu.cs.oose.elevel.dataModel.TestStat;

import java.util.HashMap;
import java.util.Map;

/**
 * Test is a general interface to implement during testing. The types
 * of tests are dictated by the testing preferences.
 *
 */
public class Test
{
	protected Deck deck; 
	private TestStat testStat; 

	private int numCards, cardsTested;

	protected long startTime;

	private Map<String, String> preferences;

	private int currentCardIndex = 0;

	private TestAlgorithm algorithm;

	/**
	 * Initializes the testing
	 * @param currentDeck the deck you will be working from
	 * @param preferences preferences during the test
	 */
	public Test(Deck currentDeck, HashMap<String, String> preferences)
	{
		// preferences must hold DEFAULT_ALGORITHM and REPEAT_CARDS, since initializeTest reads
		// them without checks.
		deck = currentDeck;
		this.preferences = preferences;		
		numCards = deck.numCards();
		initializeTest();
	}

	public String getPreference(String s)
	{
		return preferences.get(s);
	}
	
	public void setDeck(Deck d)
	{
		deck = d;
	}



	/**
	 * Checks if an answer is correct
	 * @param s String of the answer
	 * @return true if correct, false if not
	 */
	public boolean checkAnswer(String s)
	{
		// Comparison ignores case; an answer with no text counts as wrong.
		CardSection a = deck.getCard(currentCardIndex).getAnswer();
		if(a.hasText())
		{

			checkAnswer(a.getText().equalsIgnoreCase(s));
		}
		else
		{
			checkAnswer(false);
		}
		cardsTested++;
		return a.hasText() && a.getText().equalsIgnoreCase(s);
	}

	/**
	 * Checks if an answer is correct and updates the statistics
	 * @param answer
	 */
	private void checkAnswer(boolean answer)
	{
		// Wrong answers record the card ID; the algorithm is told so adaptive selection can
		// reweight.
		testStat.incrementPercent(answer);
		if(!answer)
		{
			testStat.addIncorrectlyAnsweredCard(deck.getCard(currentCardIndex).getID());
		}
		algorithm.cardAnswered(answer);
		cardsTested++;
	}

	/**
	 * Update the statistics when a right answer is given
	 */
	public void rightAnswer()
	{
		checkAnswer(true);		
	}

	/**
	 * Update the statistics when a wrong answer is given
	 */
	public void wrongAnswer()
	{
		checkAnswer(false);
	}

	/**
	 * Finishes Test. Adds the statistics to the deck
	 */
	public TestStat finishTest()
	{
		// Duration is whole seconds since initializeTest.
		testStat.setDuration(testTime());
		deck.addTestStat(testStat);
		return testStat;
	}

	/**
	 * Returns a string representing the current amount 
	 * percent correct 
	 * @return
	 */
	public String getPercentStatus()
	{
		// Keeps one decimal: 0.756 gives "75.6" and then "75.6%"; 1.0 gives "100.0%".
		String t = testStat.getPercentCorrect()*100.0+"";
		t = t.substring(0, t.indexOf(".")+2);
		t+= "%";
		return t;
	}

	/**
	 * Returns the current test time in seconds
	 * @return the length of the current test
	 */
	public int testTime()
	{
		// Long division truncates before rounding, so 1999 ms gives 1.
		return Math.round((System.currentTimeMillis()-startTime)/1000);
	}

	/**
	 * Initializes Test based on the preference settings
	 */
	protected void initializeTest() {
		cardsTested = 0;
		//Create new TestStat
		testStat = new TestStat(System.currentTimeMillis());
		startTime = System.currentTimeMillis();
		String algo = preferences.get("DEFAULT_ALGORITHM");
		boolean repeat = preferences.get("REPEAT_CARDS").equalsIgnoreCase("TRUE") ? true : false;
		// Names match case-sensitively, and only these three choose an algorithm.
		if(algo.equals("SEQUENTIAL"))
		{ //User chose sequential order
			algorithm = new SequentialTestAlgorithm(numCards, repeat);
		}
		if(algo.equals("RANDOM"))
		{ //User chose random order
			algorithm = new RandomTestAlgorithm(numCards, repeat, null);
		}
		if(algo.equals("ADAPTIVE"))
		{ //User chose adaptive order
			algorithm = new AdaptiveTestAlgorithm(numCards, repeat, null);
		}
		// Draws the first card so currentCard works straight after construction, unless the deck
		// is empty.
		nextCard();
	}

	/**
	 * Get the currentCardIndex to be the next card
	 * @return false if there is no next card.
	 */
	public boolean nextCard()
	{
		// -1 means the test is over; currentCard must not be called then.
		currentCardIndex = algorithm.nextCard();
		if(currentCardIndex != -1)
		{

			return true;
		}
		return false;
	}

	/**
	 * Returns the current card
	 * @return the card that is specified by currentCardIndex
	 */
	public Card currentCard()
	{
		return deck.getCard(currentCardIndex);
	}
}
