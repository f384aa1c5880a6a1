package edu.jhu.cs.oose.elevel.testTaking;

import java.util.Random;

/**
 * Probabilistic algorithm selects cards based on probabilities or even distribution. Holds the probabilities and abstracts out the cardSelected array
 */
public abstract class ProbabilisticTestAlgorithm extends TestAlgorithm 
{
	protected float[] probabilities;
	protected boolean[] cardSelected;
	/**
	 * Seeded with the current time so each test draws a different order.
	 */
	protected Random rand = new Random(System.currentTimeMillis());
	
	public ProbabilisticTestAlgorithm(int cardCount, boolean repeat, float[] probabilities)
	{
		super(cardCount, repeat);
		this.probabilities = probabilities;
		// With no array, every card gets 1/cardCount; a count of zero gives an empty array.
		if(this.probabilities == null)
		{ //No probabilities pre-anointed. We start with even distribution
			this.probabilities = new float[cardCount];
			for(int i=0; i<this.probabilities.length;i++)
			{
				this.probabilities[i] = 1.0f / cardCount;
			}
		}
		// A supplied array is kept, not copied, and normalized in place.
		normalizeProbabilities();
		// Sized from the probability array, not cardCount.
		cardSelected = new boolean[this.probabilities.length]; 
		for(int i=0; i<cardSelected.length; i++)
		{
			cardSelected[i] = false;
		}
	}
	
	 /** changes the probability of one of the cards being selected
	  * @param index index of the card whose probability is being changed
	  * @param newProb new probability of the card
	  */
	public void changeProbability(int index, float newProb)
	{
		// index must be within the array; the new value is renormalized with the rest.
		probabilities[index] = newProb;
		normalizeProbabilities();
	}
	
	/**
	 * Normalizes probabilities to make sure they add up to 1
	 */
	private void normalizeProbabilities()
	{
		// Divides each entry by the total: [1, 3] becomes [0.25, 0.75]. An all-zero array gives
		// NaN.
		float cummulativeSum = 0;
		for(int i=0; i<probabilities.length; i++)
		{
			cummulativeSum += probabilities[i];
		}
		for(int i=0; i<probabilities.length; i++)
		{
			probabilities[i] = probabilities[i] / cummulativeSum;
		}
	}
	
	/**
	 * Checks if all the cards have been visited
	 * @return boolean indicating if it has been visited or not
	 */
	public boolean allCardsVisited()
	{
		for(int i=0; i<cardSelected.length; i++)
		{
			if(!cardSelected[i])
				return false;
		}
		return true;
	}
}
