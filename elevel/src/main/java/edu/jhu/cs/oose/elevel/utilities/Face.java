package edu.jhu.cs.oose.elevel.utilities;

/*
 * Enum to define the faces of a card.
 */
public enum Face {
	/**
	 * FRONT shows the card's question and BACK its answer.
	 */
	FRONT,
	BACK
}
