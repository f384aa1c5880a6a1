/*
 * Serves the logged-in user's account page and applies the settings form posted from it. The GET
 * handler puts a blank UserSettings object on the page under "changeSettings", and the POST
 * handler binds that same name. The POST handler changes the account from the server proxy, saves
 * it to the database and redirects back to the GET page.
 */
package edu.jhu.cs.oose.group14.frontend;

import edu.jhu.cs.oose.group14.backend.ServerProxy;
import edu.jhu.cs.oose.group14.backend.users.Account;
import edu.jhu.cs.oose.group14.database.TerminatorDatabase;
import edu.jhu.cs.oose.group14.forms.UserSettings;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.SessionAttributes;
import org.springframework.web.servlet.ModelAndView;

/*
 * Handles requests about information relating to the user's own account,
 * and handles requests to change information on the user's account
 */
@Controller
@SessionAttributes
public class AccountController extends AbstractTerminatorController {

	/**
	 * Spring injects the proxy, and both handlers look up the current user's Account through it.
	 */
	@Autowired
	private ServerProxy server = null;

	@RequestMapping(value = "account", method = RequestMethod.GET)
	public ModelAndView showAccountDetails(
			HttpServletRequest request, HttpServletResponse response) {
		String username = getLoggedInUser();

		ModelAndView modelview = new ModelAndView("account");
		modelview.addObject("username", username);
		modelview.addObject("changeSettings", new UserSettings());
		Account account = server.getAccount(getLoggedInUser());
		// With no account, placeholder text is shown so the view always gets "email" and
		// "display".
		if (account == null) {
			modelview.addObject("email", "No email on record.");
			modelview.addObject("display", "No display name on record.");
		} else {
			modelview.addObject("email", account.getEmail());
			modelview.addObject("display", account.getDisplayName());
		}
		return modelview;
	}

	/*
	 * Attempts to properly change the user's settings to the specified values.
	 * Returns a redirect upon success.
	 */
	@RequestMapping(value = "changeSettings", method = RequestMethod.POST)
	public String changeSettings(@ModelAttribute("changeSettings") UserSettings settings, BindingResult result) {

		// Without an account there is nothing to change, so it redirects at once and writes
		// nothing.
		Account account = server.getAccount(getLoggedInUser());
		if (account == null) {
			return "redirect:account.html";
		}
		// An empty field means keep the current value, so only filled-in fields are copied.
		if (!settings.getDisplayName().equals("")){
			account.setDisplayName(settings.getDisplayName());
		}
		if (!settings.getEmail().equals("")){
			account.setEmail(settings.getEmail());
		}
		String password = settings.getPassword();
		// The password changes only when it is not empty and exactly matches the confirmation;
		// otherwise it is left as it was, and the other fields are still saved.
		if (!(password.equals("")) && password.equals(settings.getPassConfirm())){
			account.setPassword(password);
		}
		// The account is written back after all field changes so they are stored together.
		TerminatorDatabase<Account> db = new TerminatorDatabase<Account>(Account.class);
		db.writeObject(account);
		return "redirect:account.html";
	}

}
