package edu.jhu.cs.oose.group14.forms;

/*
 * Form backing for a form with a single text field
 */
public class SpringStringWrapper {
	private String contents;

	public String getContents() {
		return contents;
	}
	public void setContents(String contents) {
		this.contents = contents;
	}
}
