package edu.jhu.cs.oose.group14.frontend;

import edu.jhu.cs.oose.group14.backend.ServerProxy;
import edu.jhu.cs.oose.group14.backend.users.Account;
import edu.jhu.cs.oose.group14.database.TerminatorDatabase;
import edu.jhu.cs.oose.group14.forms.UserSettings;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.dao.SaltSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.SessionAttributes;
import org.springframework.web.servlet.ModelAndView;

@Controller
@SessionAttributes
public class SecurityController extends AbstractTerminatorController {
    
    /**
     * The server proxy for this application.
     */
    @Autowired
    private ServerProxy server = null;
    
    /**
     * The encoder salt source, for use with database updating. 
     */
    @Autowired
    private SaltSource saltSource = null;
    
    /**
     * The Standard user details provider.
     */
    @Autowired
    private TerminatorUserDetailsService userDetailsService = null;

    /**
     * Displays the login displayer. Checks to see if there was an error sent,
     * and if so, adds the error message to the model.
     * 
     * @param error The request parameter to test for an error.
     * @param logout The request parameter used to test if the user is logging
     * out.
     * @return the ModelAndView object for use with Spring.
     */
    @RequestMapping(value = "login",
                    method = RequestMethod.GET)
    public ModelAndView login(
            @RequestParam(value = "error", required = false) String error,
            @RequestParam(value = "logout", required = false) String logout) 
    {
        ModelAndView modelview = new ModelAndView("login");
        
        if (error != null) {
            modelview.addObject("error", "Login failed.");
        }
        
        return modelview;
    }

    /**
     * Displays the form for creating a new user. Checks to see if there was
     * an error sent, and if so, adds the error message to the model.
     * 
     * @param error The request parameter to test for an error.
     * 
     * @return the ModelAndView object for use with Spring. 
     */
    @RequestMapping(value = "newuser",
            method = RequestMethod.GET)
    public ModelAndView createNewUser(
            @RequestParam(value = "error", required = false) String error)
    {
        ModelAndView modelview = new ModelAndView("newuser");
        modelview.addObject("newAccount", new UserSettings());
                
        if (error != null) {
            modelview.addObject("error", "Error: please make sure your " +
                    "passwords match.");
        }
                
        return modelview;
    }
    
    /**
     * Processes the form information on the backend to create the new account.
     * Simply adds a new account to the server.
     * 
     * @param settings The object used to store the information needed for the
     * account. 
     * @param model The ModelMap to use to send data to the jsp (or whatever).
     * @return String for Spring MVC. The jsp to forward the request to.
     */
    @RequestMapping(value = "newAccount",
            method = RequestMethod.POST)
    public String newAccount(
            @ModelAttribute("newAccount") UserSettings settings,
            ModelMap model)
    {
        String username = settings.getUsername();
        String password = settings.getPassword();
        String email = settings.getEmail();
        
        // Test for non-empty strings and matching passwords.
        if (username.equals("") || password.equals("") || email.equals("") ||
                !password.equals(settings.getPassConfirm())) {
            // If not, reload and force another attempt.
            return "newuser";
        }
        
        // Create the account, add to the server.
        Account newAccount = new Account(username, password, email);
        if (!server.addAccount(newAccount)) {
            return "newuser";
        }
        
        // Get the salt.
        String salt = (String) saltSource.getSalt(
                        userDetailsService.loadUserByUsername(username));
        salt = "{" + salt + "}";
        
        // Write our account to the database.
        newAccount.setSalt(salt);
        newAccount.setPassword(password);
        TerminatorDatabase<Account> db = new TerminatorDatabase<Account>(Account.class);
        db.writeObject(newAccount);
        
        model.addAttribute("username", username);
        model.addAttribute("password", password);
        model.addAttribute("email", email);
        return "newuser-success"; 
    }
}
