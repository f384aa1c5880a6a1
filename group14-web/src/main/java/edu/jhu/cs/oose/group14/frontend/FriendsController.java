/*
 * Shows the logged-in user's friends and pending friend requests and handles sending, accepting
 * and declining requests. Every handler looks up accounts through the injected server proxy. Each
 * change writes the affected accounts to the database, and the accept and decline links redirect
 * back to the friends page.
 */
package edu.jhu.cs.oose.group14.frontend;

import edu.jhu.cs.oose.group14.backend.ServerProxy;
import edu.jhu.cs.oose.group14.backend.users.Account;
import edu.jhu.cs.oose.group14.database.TerminatorDatabase;
import edu.jhu.cs.oose.group14.forms.SpringStringWrapper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.SessionAttributes;
import org.springframework.web.servlet.ModelAndView;

/*
 * Handles requests to retrieve friend information and the actions of
 * handling friend requests
 */
@Controller
@SessionAttributes
public class FriendsController extends AbstractTerminatorController {

	@Autowired
	private ServerProxy server = null;

	@RequestMapping(value = "friends", method = RequestMethod.GET)
	public ModelAndView handleRequest(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {

		String username = getLoggedInUser();

		ModelAndView modelview = new ModelAndView("friends");
		modelview.addObject("username", username);
		// The same user is looked up again below, once for the email and once for the friends
		// data.
		Account account = server.getAccount(getLoggedInUser());
		if (account == null) {
			modelview.addObject("email", "No email on record.");
		} else {
			modelview.addObject("email", account.getEmail());
		}
		Account thisPlayer = server.getAccount(getLoggedInUser());
		if (thisPlayer != null) {
			modelview.addObject("friends", thisPlayer.getFriends());
			modelview.addObject("requests", thisPlayer.getFriendRequests());
		} else {
			// When the account is missing, the "friends" and "requests" entries hold message
			// strings rather than collections, so the view receives either type.
			modelview.addObject("friends", "No friends on record");
			modelview.addObject("requests", "No requests on record");
		}
		// A blank wrapper under "addFriend" is bound by the addFriend POST handler.
		modelview.addObject("addFriend", new SpringStringWrapper());
		return modelview;
	}

	/*
	 * Attempts to add a friend with the specified username.  If successful,
	 * will create a request, and alert user, else, will alert user of failure.
	 */
	@RequestMapping(value = "addFriend", method = RequestMethod.POST)
	public String addFriend(
			@ModelAttribute("addFriend") SpringStringWrapper input,
			ModelMap model) {
		Account current = server.getAccount(getLoggedInUser());
		// The form's contents are the username of the user being asked.
		Account request = server.getAccount(input.getContents());
		TerminatorDatabase<Account> db = new TerminatorDatabase<Account>(Account.class);

		// makeFriendRequest runs only when both accounts exist, and a false result is treated the
		// same as a missing account.
		if (request == null || current == null || !current.makeFriendRequest(request)){
			// The failure attribute carries the name that was asked for so the result page can
			// show it.
			model.addAttribute("failure",input.getContents());
		} else {
			// Both accounts are written so that any change makeFriendRequest made to either one is
			// stored.
			db.writeObject(current);
			if (request != null)
				db.writeObject(request);
		}
		return "friend_result";
	}

	/*
	 * Attempts to accept a particular friend's request.
	 */
	@RequestMapping(value = "acceptRequest/{user}", method = RequestMethod.GET)
	public String acceptRequest(@PathVariable("user") String user) {
		// The path variable names the user whose request is being answered.
		Account current = server.getAccount(getLoggedInUser());
		Account request = server.getAccount(user);
		TerminatorDatabase<Account> db = new TerminatorDatabase<Account>(Account.class);
		// If either account is missing, nothing changes and the redirect still happens.
		if (request != null && current != null) {
			// Passing true accepts the request, and both accounts are then saved.
			current.respondToFriendRequest(request, true);
			db.writeObject(current);
			db.writeObject(request);
		}
		return "redirect:/friends.html";
	}

	/*
	 * Attempts to decline a particular friend's request.
	 */
	@RequestMapping(value = "declineRequest/{user}", method = RequestMethod.GET)
	public String declineRequest(@PathVariable("user") String user) {
		Account current = server.getAccount(getLoggedInUser());
		Account request = server.getAccount(user);
		TerminatorDatabase<Account> db = new TerminatorDatabase<Account>(Account.class);
		if (request != null && current != null) {
			// Passing false declines the request, and both accounts are saved as in acceptRequest.
			current.respondToFriendRequest(request, false);
			db.writeObject(current);
			db.writeObject(request);
		}
		return "redirect:/friends.html";
	}
}
