/*
 * Holds an ordered list of cards, a list of test results, a name, the file it was saved to and a
 * dirty flag. Adding cards hands out IDs from a counter that is serialized with the deck, so
 * numbering continues after a reload. Nearly every mutator sets the dirty flag, and only
 * writeToDisk, readFromDisk and setHasChanged clear it. Saving and loading use Java object
 * serialization of the whole deck to one file.
 */
package edu.jhu.cs.oose.elevel.dataModel;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class Deck implements Serializable {
	private static final long serialVersionUID = 68696775L;

	private String diskLocation;
	private String name;
	private List<TestStat> testStats;
	private List<Card> cards;
	/**
	 * Last card ID handed out; getUnusedID pre-increments it, so the first ID given is 1.
	 */
	private int cardIdIterator;
	/**
	 * Dirty flag, true once the deck differs from what was last written or read.
	 */
	private boolean hasChanged;
	
	public static Deck readFromDisk(String diskLocation) throws FileNotFoundException, IOException, ClassNotFoundException {
		FileInputStream file = new FileInputStream(diskLocation);
		Deck deck;
		try {
			deck = (Deck) new ObjectInputStream(file).readObject();
		} finally {
			file.close();
		}
		// setDiskLocation marks the deck changed, so the flag must be cleared after it, or a
		// freshly opened deck would look unsaved.
		if (deck != null) {
			deck.setDiskLocation(diskLocation);
			deck.setHasChanged(false);
		}
		
		return deck;
	}
	
	public Deck() {
		this("");
	}

	public Deck(String name) {
		setName(name);
		cardIdIterator = 0;
		hasChanged = false;
		cards  = new ArrayList<Card>();
		testStats = new ArrayList<TestStat>();

	}

	public boolean addCard(Card card) {
		hasChanged = true;
		// Only cards without an ID get a new one; cards that already have an ID keep it.
		if (card.getID() == -1)
			card.ID = getUnusedID();
		return cards.add(card);
	}

	public void addCardAtIndex(int index, Card card) {
		hasChanged = true;
		if (card.getID() == -1)
			card.ID = getUnusedID();
		cards.add(index, card);
	}
	public boolean addCards(List<Card> cards) {
		hasChanged = true;
		// IDs are assigned in list order before the cards are appended, e.g. with the counter at
		// 3, two new cards get 4 and 5.
		for (Card card : cards){
			if (card.getID() == -1)
				card.ID = getUnusedID();
		}
		this.cards.addAll(cards);
		return true;
	}

	public boolean addTestStat(TestStat stat) {
		hasChanged = true;
		return testStats.add(stat);
	}

	public void clearCards() {
		hasChanged = true;
		cards.clear();
	}

	public void clearTestStats() {
		hasChanged = true;
		testStats.clear();
	}

	public boolean containsAllCards(Collection<Card> cards) {
		return this.cards.containsAll(cards);
	}

	public boolean containsCard(Card o) {
		return cards.contains(o);
	}

	/**
	 * Compares hash codes only, and the hash includes the dirty flag, so the same deck before and
	 * after saving can compare unequal.
	 */
	public boolean equals(Deck o) {
		if (hashCode() == o.hashCode())
			return true;
		else
			return false;
	}

	public Card getCard(int index) {
		return cards.get(index);
	}

	public List<Card> getCards() {
		return cards;
	}

	public String getDiskLocation() {
		return diskLocation;
	}

	public Card getFirstCard() {
		// Throws IndexOutOfBoundsException on an empty deck; getLastCard does the same.
		return cards.get(0);
	}

	public Card getLastCard() {
		return cards.get(numCards()-1);
	}

	public String getName() {
		return name;
	}

	public Collection<TestStat> getTestStatistics() {
		return testStats;
	}

	private int getUnusedID() {
		return ++(cardIdIterator);
	}
	public boolean hasChanged() {
		return hasChanged;
	}

	@Override
	public int hashCode() {
		
		// Weighted sum of the field hashes with nulls adding 0, plus 1 when the deck has unsaved
		// changes.
		int hash = 0
			+ ( (name != null)
				? 97*name.hashCode()
						: 0 )
						
			+ ( (testStats != null)
				? 79*testStats.hashCode()
						: 0 )
						
			+ ( (diskLocation != null) 
				? 61*diskLocation.hashCode()
						: 0 )
						
			+ ( (cards != null) 
				? 47*cards.hashCode()
						: 0 )
						
			+ (hasChanged? 1 : 0);
			
			return hash;
	}

	public int indexOf(Card o) {
		return cards.indexOf(o);
	}

	public boolean isDeckStatEmpty() {
		return testStats.isEmpty();
	}

	public int numCards() {
		return cards.size();
	}

	public int numDeckStatistics() {
		return testStats.size();
	}

	public boolean removeCard(Card o) {
		hasChanged = true;
		return cards.remove(o);
	}

	public void setDiskLocation(String diskLocation) {
		hasChanged = true;
		this.diskLocation = diskLocation;
	}

	public void setHasChanged(boolean hasChanged) {
		this.hasChanged = hasChanged;
	}

	public void setName(String name) {
		// A null or empty name becomes "Default Deck"; even that default counts as a change.
		if (name == null || name.equals(""))
			this.name = "Default Deck";
		else
			this.name = name;
		hasChanged = true;
	}

	public void shuffle() {
		// Zero or one card cannot be reordered, so the dirty flag is left unchanged.
		if (cards.size() <= 1)
			return;

		ArrayList<Card> reordered = new ArrayList<Card>();

		Random rand = new Random();
		// Repeatedly takes a random card from those remaining, which empties the old list and
		// fills a new one in random order.
		while (cards.size()>0) {
			reordered.add(cards.remove(rand.nextInt(cards.size())));
		}

		cards = reordered;
		hasChanged = true;
	}
	
	public Iterator<TestStat> testStatisticsIterator() {
		return testStats.iterator();
	}

	@Override
	public String toString() {
		String result = "";
		result += name + "\n";
		result += diskLocation + "\n";
		result += hasChanged + "\n";
		
		for (Card card : cards)
			result += card.toString();
		
		for (TestStat deckStat : testStats)
			result += deckStat.toString();
		
		return result;
	}

	public void writeToDisk(final String filepath) throws IOException {

		String path = filepath;
		
		// Adds the ".elvl" extension when it is missing, e.g. "math" is saved as "math.elvl".
		if (!path.endsWith(".elvl"))
			path += ".elvl";
		
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path));
		
		// The path and the cleared flag are set before writing, so the stored deck records its own
		// location and a clean state.
		diskLocation = new String(path);
		hasChanged = false;

		try {
			out.writeObject(this);
		} finally {
			out.close();
		}

	}
}
