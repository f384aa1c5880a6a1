// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt;

public class QtJambiObject extends QSignalEmitter {

	public static class QPrivateConstructor {
	}
}
