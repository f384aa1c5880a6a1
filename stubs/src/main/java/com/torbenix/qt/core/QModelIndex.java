// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.core;

/** A type only here; the stand-in's tree model (gui) uses a subclass. null means no index / root. */
public class QModelIndex {

	protected QModelIndex() {
	}
}
