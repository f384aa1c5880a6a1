// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.core;

public abstract class QIODevice extends QObject {

	/** Called by the stand-in's QPixmap.save (gui) to write the encoded image. */
	public abstract long write(byte[] data);
}
