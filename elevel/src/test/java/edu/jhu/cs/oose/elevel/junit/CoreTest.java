/*
 * JUnit 3 tests of Deck for adding and shuffling cards, run through a suite built by hand that
 * also includes every test in SerializationTest. setUp gives each test a new empty deck and
 * tearDown drops it, so tests share no state.
 */
package edu.jhu.cs.oose.elevel.junit;

import edu.jhu.cs.oose.elevel.dataModel.Card;
import edu.jhu.cs.oose.elevel.dataModel.CardSection;
import edu.jhu.cs.oose.elevel.dataModel.Deck;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class CoreTest extends TestCase
{
  private Deck testDeck;

  public CoreTest(String name)
  {
    super(name);
  }

  public static Test suite()
  {
    TestSuite test = new TestSuite();
    // The name passed to the constructor is the test method that TestCase runs.
    test.addTest(new CoreTest("testAddCard"));
    test.addTest(new CoreTest("testDeckShuffle"));
    test.addTest(new CoreTest("testElvlChallenge"));
    test.addTestSuite(SerializationTest.class);

    return test;
  }

  @Override
  protected void setUp() throws Exception
  {
    super.setUp();
    testDeck = new Deck("test deck");
  }

  @Override
  protected void tearDown() throws Exception
  {
    super.tearDown();
    testDeck = null;
  }

  public void testDeckShuffle()
  {
    // setUp gives an empty deck; the 100 cards shuffled here come from testAddCard.
    testAddCard();
    for (int i = 0; i < 100; i++)
    {
      testDeck.shuffle();
    }
    // The card count must stay at 100 after 100 shuffles.
    assertEquals(100, testDeck.numCards());
    
    testDeck.clearCards();
    // Shuffling an empty deck must not throw, and the deck must stay empty.
    testDeck.shuffle();
    assertEquals(0, testDeck.numCards());
  }

  public void testElvlChallenge()
  {

  }

  public void testAddCard()
  {
    for (int i = 0; i < 100; i++)
    {
      testDeck.addCard(new Card(new CardSection(), new CardSection(), new CardSection(),
        new CardSection()));
    }
    // When called from testDeckShuffle, this assertion also checks that the deck started empty.
    assertEquals(100, testDeck.numCards());
  }
}
