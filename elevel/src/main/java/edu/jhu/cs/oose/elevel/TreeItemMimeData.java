/*
 * Carries a tree node reference as mime data, and toString reports the node held in the public
 * item field.
 */
package edu.jhu.cs.oose.elevel;

import com.torbenix.qt.core.QMimeData;
import com.torbenix.qt.core.QObject;

/**
 * Mime data for tree nodes.
 * 
 */
class TreeItemMimeData extends QMimeData {
    public TreeItemMimeData(QObject item) {
    }

    public Object item;

    public String toString() {
        return "NodeRefMimeData(" + item.toString() + ")";
    }
}
