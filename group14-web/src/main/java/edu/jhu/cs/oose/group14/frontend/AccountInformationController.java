/*
 * Shows the account of any user named in the "user" request parameter, looked up through the
 * injected server proxy. It does not depend on who is logged in.
 */
package edu.jhu.cs.oose.group14.frontend;

import edu.jhu.cs.oose.group14.backend.ServerProxy;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.SessionAttributes;
import org.springframework.web.servlet.ModelAndView;

/*
 * Handles getting information about an individual account from
 * the server
 */
@Controller
@SessionAttributes
public class AccountInformationController extends AbstractTerminatorController {

	@Autowired
	private ServerProxy server = null;

	@RequestMapping(value = "account_info", method = RequestMethod.GET)
	public ModelAndView displayAccountInfo(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		
		ModelAndView modelview = new ModelAndView("account_info");
		// Whatever getAccount returns for the parameter, including null, goes to the
		// "account_info" view unchanged.
		modelview.addObject("account", server.getAccount(request.getParameter("user")));
		return modelview;
	}

}
