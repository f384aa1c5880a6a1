package edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop;

import com.torbenix.qt.QtJambiObject;
import com.torbenix.qt.core.QMimeData;

import java.util.ArrayList;
import java.util.List;

/**
 * A subclass of QMimeData. This allows a user to transport a DragDropItem from
 * Item to Item or Item to Scene or any combination of associations. This class
 * simply wraps a List of DragDropItems and is thin.
 * @see edu.jhu.cs.oose.elevel.AdvancedEditCard.dragDrop.DragDropItem
 */
public class DragDropMimeData extends QMimeData{

	/**
	 * Items are kept in insertion order. getDragDropItem returns this same list, so changes by
	 * callers alter the payload.
	 */
	private List<DragDropItem> items=new ArrayList<DragDropItem>();

	public DragDropMimeData() {
		super();
	}

	/**
	 * Constructor used by Qt Jambi when wrapping an existing native object.
	 */
	public DragDropMimeData(QtJambiObject.QPrivateConstructor p) {
		super(p);
	}
	
	public void addDragDrop(DragDropItem item){
		this.items.add(item);
	}
	
	public List<DragDropItem> getDragDropItem(){
		return this.items;
		
	}
}
