package edu.jhu.cs.oose.group14.frontend;

import edu.jhu.cs.oose.group14.backend.Game;
import edu.jhu.cs.oose.group14.backend.ServerProxy;
import edu.jhu.cs.oose.group14.backend.states.OverGameState;
import edu.jhu.cs.oose.group14.backend.users.Account;

import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.SessionAttributes;
import org.springframework.web.servlet.ModelAndView;

@Controller
@SessionAttributes
public class TerminatorIndexController extends AbstractTerminatorController
{
        
    @Autowired
    private ServerProxy server = null;
    
    /**
     * The request handler for the index displays the logged in user information,
     * along with the list of available games.
     * 
     * @param request The HttpServletRequest sent to this method.
     * @param response The HttpServletResponse for this method.
     * @return The ModelAndView for the index.jsp.
     * @throws ServletException
     * @throws IOException 
     */
    @RequestMapping(value = "index",
                    method = RequestMethod.GET)
    public ModelAndView handleRequest(
            HttpServletRequest request, HttpServletResponse response) 
                    throws ServletException, IOException 
    {

        String username = getLoggedInUser();
        ModelAndView modelview = new ModelAndView("index");
        modelview.addObject("username", username);
        Account account = server.getAccount(getLoggedInUser());
        modelview.addObject("account", account);
        if (account == null) {
            modelview.addObject("email", "No email on record.");
        } else {
            modelview.addObject("email", account.getEmail());
        }
        List<GameIDPair> oldGames = new LinkedList<GameIDPair>();
        List<GameIDPair> currentGames = new LinkedList<GameIDPair>();
        
        for(GameIDPair gip : allGamesFromAccount(account))
        {
            if(gip.getGame().getState() instanceof OverGameState)
            {
                oldGames.add(gip);
            } else
            {
                currentGames.add(gip);
            }
        }
        
        if (account != null) {
            modelview.addObject("gameList", currentGames);
            modelview.addObject("overGameList", oldGames);
        }
        
        return modelview;
    }
    
    /**
     * Return a list of GameIDPairs based on a collection of games.
     * 
     * @param games Collection of games to convert into GameIDPairs for the JSP.
     * @return The list of GameIDPairs, which have been filled with the correct
     * information based on the information in Games.
     */
    private List<GameIDPair> getGameIDPairs(Collection<Game> games)
    {
        List<GameIDPair> gameIDPairs = new LinkedList<GameIDPair>();
        for(Game g : games)
        {
            GameIDPair gip = new GameIDPair();
            gip.setUniqueID(server.getUniqueID(g));
            gip.setGame(g);
            gameIDPairs.add(gip);
        }
        
        return gameIDPairs;
    }
    
    /**
     * Helper method that combines both of the game lists, and returns a list of
     * the game id pairs needed to display them appropriately on the page.
     * 
     * @param account The account to retrieve the games from. If this is null,
     * the returned list is simply empty.
     * @return The list of game IDs and games as a prepared List object.
     */
    private List<GameIDPair> allGamesFromAccount(Account account)
    {
        if (account == null)
        {
            return new LinkedList<GameIDPair>();
        }
        List<Game> allGames = new LinkedList<Game>(account.getPlayingGames());
        for(Game g : account.getAdministratingGames())
        {
            boolean add = true;
            for(Game g2 : allGames)
            {
                if (server.getUniqueID(g) == server.getUniqueID(g2))
                {
                    add = false;
                    break;
                }
            }
            if(add)
            {
                allGames.add(g);
            }
        }
        return getGameIDPairs(allGames);
    }

    
    
    @RequestMapping(value = "about",
                    method = RequestMethod.GET)
    public void displayAboutPage() {}
}
