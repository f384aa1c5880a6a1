package edu.jhu.cs.oose.elevel.testTaking;

/**
 * Sequential Testing Algorithm. Implementing interface of TestAlgorithm. Cards are tested in the order they appear in the deck.
 */
public class SequentialTestAlgorithm extends TestAlgorithm {
	
	public SequentialTestAlgorithm( int cardCount, boolean repeat )
	{
		super( cardCount, repeat );
		this.repeat = repeat;
	}
	
	@Override
	public int nextCard() 
	{
		// Without repeat, walks 0 to cardCount-1 and then returns -1; with repeat it wraps to 0
		// forever.
		if(currentCardIndex < cardCount - 1 && !repeat)
		{
			currentCardIndex++;
			return currentCardIndex;
		}
		else if(repeat)
		{
			currentCardIndex++;
			if(currentCardIndex >= cardCount)
				currentCardIndex = 0;
			return currentCardIndex;
		}
		return -1;
	}

	
	
}
