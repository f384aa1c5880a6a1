package edu.jhu.cs.oose.group14.backend;

/**
 * The exceptions happens when the KillGraph is initialized with an empty list
 * Since KillGraph is initiated when the game starts, this exception can occur when game starts with no players
 * 
 *
 */
public class EmptyPlayerListException extends Exception {

	/**
	 * Exception is Serializable; this pins the serialized form's version id.
	 */
	private static final long serialVersionUID = -3975339943437523523L;
	
	

}
