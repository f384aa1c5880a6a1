/*
 * Carries the account form's fields between the web page and its handler through bean getters and
 * setters. The password and its confirmation are held separately, and no comparison happens here.
 */
package edu.jhu.cs.oose.group14.forms;

/*
 * Form backing used when creating an account or changing its settings
 */
public class UserSettings {
	private String username;
	private String password;
	/**
	 * The second entry of the password, compared with password by whatever reads the form.
	 */
	private String passConfirm;
	private String email;
	private String displayName;

	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPassConfirm() {
		return passConfirm;
	}
	public void setPassConfirm(String passConfirm) {
		this.passConfirm = passConfirm;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
