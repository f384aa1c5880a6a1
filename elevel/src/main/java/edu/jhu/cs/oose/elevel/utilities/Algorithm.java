/*
 * Lists three named strategy constants; the enum attaches no behavior to them.
 */
package edu.jhu.cs.oose.elevel.utilities;

public enum Algorithm {
	SEQUENTIAL,
	RANDOM,
	ADAPTIVE
}
