/*
 * Lists the logged-in user's blocked users and handles the form that blocks one more user by
 * username. The GET handler sets up a blank SpringStringWrapper under "addBlocked", and the POST
 * handler binds that form and shows "blocked_result".
 */
package edu.jhu.cs.oose.group14.frontend;

import edu.jhu.cs.oose.group14.backend.Server;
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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.SessionAttributes;
import org.springframework.web.servlet.ModelAndView;

/*
 * Handles getting and changing information about blocked users
 */
@Controller
@SessionAttributes
public class BlockedController extends AbstractTerminatorController {

	@Autowired
	private Server server = null;
	
	@RequestMapping(value = "blocked", method = RequestMethod.GET)
	public ModelAndView handleRequest(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {

		String username = getLoggedInUser();
		
		ModelAndView modelview = new ModelAndView("blocked");
		modelview.addObject("username", username);
		Account account = server.getAccount(getLoggedInUser());
		// When no account is found, only placeholder email text is set and "blocked" is left out
		// of the model.
		if (account == null) {
			modelview.addObject("email", "No email on record.");
		} else {
			modelview.addObject("email", account.getEmail());
			modelview.addObject("blocked", account.getBlockedUsers());
		}
		modelview.addObject("addBlocked", new SpringStringWrapper());
		return modelview;
	}
	
	@RequestMapping(value = "addBlocked", method = RequestMethod.POST)
	public String addBlocked(@ModelAttribute("addBlocked") SpringStringWrapper input, ModelMap model){
		// Both the blocker and the user named in the form must resolve to accounts.
		Account current = server.getAccount(getLoggedInUser());
		Account request = server.getAccount(input.getContents());
		// Short-circuiting means blockUser runs only when both accounts exist, and a false result
		// from it also counts as failure.
		if (request == null || current == null || !current.blockUser(request))
			model.addAttribute("failure", "true");
		else
			new TerminatorDatabase<Account>(Account.class).writeObject(current);
		return "blocked_result";
	}
}
