/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.torbenix.qt.xml;

class QDomDocument$1 {
}
