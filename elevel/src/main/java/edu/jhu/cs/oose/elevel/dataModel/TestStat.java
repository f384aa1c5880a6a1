/*
 * Records one test session: how many cards were answered, how many correctly, the IDs of cards
 * answered wrong, when the session happened and how long it lasted. Each answer is counted through
 * incrementPercent, and getPercentCorrect derives the score from those two counts.
 */
package edu.jhu.cs.oose.elevel.dataModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TestStat implements Serializable {

	private static final long serialVersionUID = 8469838483846584L;
	private int numAnswered;
	private int numCorrect;
	/**
	 * Card IDs answered wrong, each kept at most once.
	 */
	private List<Integer> incorrectlyAnswered;
	private Date date;
	private int duration; // seconds

	public TestStat(int numAnswered, int numCorrect, Date date, int duration) {
		this.numAnswered = numAnswered;
		this.numCorrect = numCorrect;
		this.date = date;
		this.duration = duration;
		incorrectlyAnswered = new ArrayList<Integer>();
	}

	public TestStat(long time) {
		// Starts a session at the given time in milliseconds, with no answers and zero duration.
		this(	0,
				0,
				new Date(time),
				0);
	}
	
	public void addIncorrectlyAnsweredCard(Integer id) {
		// The contains check skips repeats, so a card missed twice is listed once.
		if(!incorrectlyAnswered.contains(id)) {
			incorrectlyAnswered.add(id);
		}
	}

	public boolean equals(TestStat o) {
		// Compares only the hash codes built from the counts, IDs, date and duration.
		if (hashCode() == o.hashCode())
			return true;
		else
			return false;
	}

	public Date getDate() {
		return date;
	}

	public int getDuration() {
		return duration;
	}

	public List<Integer> getIncorrectlyAnsweredCards(){
		return incorrectlyAnswered;
	}
	public double getPercentCorrect() {
		// Returns a fraction from 0 to 1, not a percentage: 3 correct of 4 answered gives 0.75,
		// and no answers gives 0 instead of dividing by zero.
		return (numAnswered !=0)? ((double)numCorrect/(double)numAnswered):0;
	}

	@Override
	public int hashCode() {
		return 97*numAnswered+
				79*numCorrect+
				(incorrectlyAnswered != null? 61*incorrectlyAnswered.hashCode(): 0)+
				(date != null? 47*date.hashCode(): 0)+
				3*duration;
	}
	
	public void incrementPercent(boolean correct){
		// Each answer raises the answered count, and a correct one also raises the correct count.
		numAnswered++;
		if(correct){
			numCorrect++;
		}
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setDate(int date) {
		// The int is read as milliseconds since the epoch.
		this.date = new Date(date);
	}

	public void setDuration(int newDuration) {
		duration = newDuration;
	}

	@Override
	public String toString() {
		String result = "";
		result += numCorrect + "/" + numAnswered + " answered correctly\n";
		result += "Duration: " + duration + " seconds\n";
		
		return result;
	}


}
