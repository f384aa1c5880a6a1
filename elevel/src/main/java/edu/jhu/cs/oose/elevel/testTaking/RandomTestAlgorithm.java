package edu.jhu.cs.oose.elevel.testTaking;

/**
 * Random testing algorithm. Implementing the interface for ProbabilisticTestAlgorithm, this algorithm chooses random cards.
 * 
 * If card i has probability p of being selected the next time around, then its
 * probability is p/cardCount
 */
public class RandomTestAlgorithm extends ProbabilisticTestAlgorithm {
	
	public RandomTestAlgorithm(int cardCount, boolean repeat, float[] probabilities)
	{
		super(cardCount, repeat, probabilities);
	}
	

	 /** Selects the next card that will be tested on.
	  * This card should be picked according to the probability distribution for this algorithm.
	  * @return: index of the card to be selected.
	  */
	@Override
	public int nextCard()
	{
		 // Without repeat, -1 once every card has been drawn.
		 if(allCardsVisited() && !repeat)
			{
				return -1;
			}
			double selection = rand.nextDouble();
				
			// The last card when float rounding leaves the sum just below the draw.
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
			//Change current card's probability. Normalization will happen automatically
			changeProbability(currentCardIndex, probabilities[currentCardIndex]/cardCount);
			return currentCardIndex;
	}
}
