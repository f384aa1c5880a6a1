package edu.jhu.cs.oose.elevel.testTaking;

/**
 *TestAlgorithm abstracts out the logic used to select cards for
 *testing
 *
 */
public abstract class TestAlgorithm 
{
	protected int currentCardIndex; 
	protected int cardCount = 0;
	protected boolean repeat = false;
	
	public TestAlgorithm( int cardCount, boolean repeat )
	{
		// Starting at -1 lets the first sequential step return card 0.
		this.currentCardIndex = -1;
		this.cardCount = cardCount;
		this.repeat = repeat;
	}
	
	/**
	 * Selects the next card that will be tested on.
	 * @return: index of the card to be selected.
	 */
	public abstract int nextCard();
	
	/**
	 * If the algorithm cares whether your last answer was correct or not, it will be told
	 * @param correct
	 */
	public void cardAnswered(boolean correct)
	{
		
	}
}
