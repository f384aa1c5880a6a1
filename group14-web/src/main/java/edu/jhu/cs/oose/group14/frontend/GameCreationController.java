/*
 * Shows the game creation form and builds a game from the submitted GameConfiguration. The creator
 * is attached either as a promoted player or as an admin. Each listed username that resolves to an
 * account is added as a player. Accounts are written as they are attached, and the game itself is
 * written last.
 */
package edu.jhu.cs.oose.group14.frontend;

import edu.jhu.cs.oose.group14.backend.Game;
import edu.jhu.cs.oose.group14.backend.ServerProxy;
import edu.jhu.cs.oose.group14.backend.users.Account;
import edu.jhu.cs.oose.group14.database.TerminatorDatabase;
import edu.jhu.cs.oose.group14.forms.GameConfiguration;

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
 * Handles user request for game creation.  Get requests go to the game creation
 * page, and POST requests attempt to create the game being requested.
 */
@Controller
@SessionAttributes
public class GameCreationController extends AbstractTerminatorController {
	@Autowired
	private ServerProxy server = null;

	@RequestMapping(value = "game_creator", method = RequestMethod.GET)
	public ModelAndView handleRequest(HttpServletRequest request,
			HttpServletResponse response) {
		String username = getLoggedInUser();
		ModelAndView modelview = new ModelAndView("game_creator");
		modelview.addObject("username", username);
		// A blank GameConfiguration under "createGame" is the object the POST handler binds.
		modelview.addObject("createGame", new GameConfiguration());
		return modelview;
	}

	@RequestMapping(value = "createGame", method = RequestMethod.POST)
	public String createGame(
			@ModelAttribute("createGame") GameConfiguration config,
			BindingResult result) {
		// The game is created from the submitted name before anyone is attached to it.
		Game game = server.newGame(config.getName());
		Account current = server.getAccount(getLoggedInUser());
		// When selfAdd is set, the creator must be added as a player before getPlayer(game) can
		// return the record to promote; otherwise the creator becomes an admin only.
		if (config.getSelfAdd()) {
			game.addPlayer(current);
			game.promotePlayer(current.getPlayer(game));
		} else
			game.addAdmin(current);
		TerminatorDatabase<Account> accountDB = new TerminatorDatabase<Account>(
				Account.class);
		accountDB.writeObject(current);
		// Names that give no account are skipped without any error, so a list like "ann nobody"
		// adds only ann.
		for (String name : config.getParsedUserList()) {
			Account toAdd = server.getAccount(name);
			if (toAdd != null) {
				game.addPlayer(toAdd);
				accountDB.writeObject(toAdd);
			}
		}
		TerminatorDatabase<Game> gameDB = new TerminatorDatabase<Game>(
				Game.class);
		// The game is saved after all players are attached so the stored copy includes them.
		gameDB.writeObject(game);
		return "game_creation";
	}
}
