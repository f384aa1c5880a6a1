/*
 * Backs the game creation form with a game name, a space-separated string of usernames and a flag
 * saying whether the creator joins as a player.
 */
package edu.jhu.cs.oose.group14.forms;

import java.util.Arrays;
import java.util.List;

/*
 * Form backing used when creating a new game on the game creation controller
 */
public class GameConfiguration {
	private String name;
	private String userList;
	private boolean selfAdd;
	
	public String getUserList() {
		return userList;
	}
	public void setUserList(String userList) {
		this.userList = userList;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean getSelfAdd() {
		return selfAdd;
	}
	public void setSelfAdd(boolean selfAdd) {
		this.selfAdd = selfAdd;
	}

	/**
	 * Splits on each single space, so "ann bob" gives [ann, bob] and "ann  bob" gives [ann, ,
	 * bob]; userList must be set first.
	 */
	public List<String> getParsedUserList(){
		return Arrays.asList(userList.split(" "));
	}
	
}
