/*
 * Wraps one part of a card as a drawing scene together with a cached rendered image and a flag
 * saying whether the section is plain text. A section counts as text when it is built from a
 * non-empty string, or when a scene containing exactly one text item is loaded. The image is never
 * serialized, and it is rendered again from the scene whenever the scene changes or the object is
 * read back.
 */
package edu.jhu.cs.oose.elevel.dataModel;

import com.torbenix.qt.gui.QGraphicsItemInterface;
import com.torbenix.qt.gui.QGraphicsTextItem;
import com.torbenix.qt.gui.QPixmap;

import edu.jhu.cs.oose.elevel.AdvancedEditCard.DrawingGraphicsScene;
import edu.jhu.cs.oose.elevel.AdvancedEditCard.DrawingGraphicsView;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.List;

public class CardSection implements Serializable{

	private static final long serialVersionUID = 83696784737978L;
	/**
	 * Fixed section size in pixels.
	 */
	public static final int WIDTH = 400;
	public static final int HEIGHT = 240;
	private DrawingGraphicsScene scene;
	/**
	 * Transient because it is derived from the scene; readObject rebuilds it.
	 */
	private transient QPixmap image;
	private String text;
	private boolean hasText;
	
	public CardSection() {
		hasText = false;
		text = "";
		scene = new DrawingGraphicsScene();
		image = new DrawingGraphicsView(scene).getImage();
	}
	
	public CardSection(DrawingGraphicsScene scene) {
		hasText = false;
		text = "";
		this.scene = scene;
		image = new DrawingGraphicsView(scene).getImage();
	}
	
	public CardSection(String text) {
		// For null or empty text the text field stays null, but getText still returns "" because
		// hasText is false.
		if (text == null || text.equals(""))
			hasText = false;
		else {
			hasText = true;
			this.text = text;
		}
		scene = new DrawingGraphicsScene();
		image = new DrawingGraphicsView(scene).getImage();
	}
	
	public boolean equals(CardSection other) {		
		// Text sections compare by their strings; non-text sections compare only by the scene hash
		// codes.
		if (hasText != other.hasText())
			return false;
		
		if (hasText) {
			return text.equals(other.getText());
		}
		else {
			if (scene.hashCode() == other.getScene().hashCode())
				return true;
			else
				return false;
		}
	}
	
	public DrawingGraphicsScene getScene() {
		return scene;
	}
	
	public String getText() {
		if (hasText)
			return text;
		else
			return "";
	}
	
	@Override
	public int hashCode() {
		// Uses the same split as equals, so a text section's hash does not depend on its scene.
		if (hasText)
			return (text != null)? text.hashCode() : 0;
		else
			return (scene != null)? scene.hashCode() : 0;
	}
	
	public boolean hasText() {
		return hasText;
	}
	
	public void setScene(DrawingGraphicsScene scene) {
		// A null scene resets the section to an empty, non-text one instead of storing null.
		if (scene == null) {
			this.scene = new DrawingGraphicsScene();
			text = "";
			hasText = false;
		} else {
			this.scene = scene;
			
			List<QGraphicsItemInterface> items = scene.items();
			
			// Exactly one item that is a text item makes this a text section, e.g. a scene holding
			// a single text item "Paris" gives text "Paris"; two items, or one non-text item,
			// clear the text.
			if (items.size() == 1 && items.get(0) instanceof QGraphicsTextItem) {
				text = ((QGraphicsTextItem) items.get(0)).toPlainText();
				hasText = true;
			} else {
				text = "";
				hasText = false;
			}
		}
		// Rendered from this.scene so that the null case draws the new empty scene.
		image = new DrawingGraphicsView(this.scene).getImage();
	}

	@Override
	public String toString() {
		if (hasText)
			return text;
		else
			return scene.toString();
	}
	
	public QPixmap getImage() {
		return image;
	}
	
	
	/**
	 * Custom serialization method; rebuilds the transient image.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// The scene must be restored before the image can be rendered from it.
		in.defaultReadObject();
		image = new DrawingGraphicsView(this.scene).getImage();
	}

}
