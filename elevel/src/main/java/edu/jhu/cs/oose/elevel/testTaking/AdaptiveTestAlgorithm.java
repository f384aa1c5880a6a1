package edu.jhu.cs.oose.elevel.testTaking;

/**
 * Adaptive testing algorithm. Implementing interface for ProbabilisticTestAlgorithms, this algorithm continuously adapts the probabilities of selecting cards.
 * 
 *  If you respond correctly to a card, its probability is halved after you have responded correctly
 * If you respond incorrectly to a card, its probability is raised substantially
 */
public class AdaptiveTestAlgorithm extends ProbabilisticTestAlgorithm 
{

	public AdaptiveTestAlgorithm(int cardCount, boolean repeat, float[] probabilities)
	{
		super(cardCount, repeat, probabilities);
	}
	
	
	/**
	 * If the card is correct, its probability is halved after the user has finished answering
	 * If the card is wrong, then it is raised substantially
	 * @param correct indicates if correct
	 */
	@Override
	public void cardAnswered(boolean correct)
	{
		// Correct halves p; wrong moves p halfway to 1 (0.2 becomes 0.6). Both renormalize: four
		// cards at 0.25 with a wrong answer give 0.625 out of 1.375, about 0.45.
		if(correct)
			changeProbability(currentCardIndex, probabilities[currentCardIndex]/2);//This changes probability according to algorithm
		else
			changeProbability(currentCardIndex, 1-((1-probabilities[currentCardIndex])/2));//This changes probability according to algorithm
	}
	
	 /** Selects the next card that will be tested on.
	  * This card should be picked according to the probability distribution for this algorithm.
	  * @return: index of the card to be selected.
	  */
	@Override
	public int nextCard()
	{
		// Without repeat, -1 ends the test once every card has been drawn at least once.
		if(allCardsVisited() && !repeat)
		{
			return -1;
		}
		// Picks the first card whose running sum reaches the random draw; the last card when
		// float rounding leaves the sum just below it.
		double selection = rand.nextDouble();
		currentCardIndex = probabilities.length - 1;
		float cummulativeSum = 0;
		for(int i=0; i<probabilities.length; i++)
		{
			cummulativeSum += probabilities[i];
			if(selection <= cummulativeSum) //Select current card
			{
				currentCardIndex = i;
				break;
			}
		}
		cardSelected[currentCardIndex] = true;
		return currentCardIndex;
	}
}
