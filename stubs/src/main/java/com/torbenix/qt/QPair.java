// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt;

public class QPair<T, S> {
	public T first;
	public S second;
}
