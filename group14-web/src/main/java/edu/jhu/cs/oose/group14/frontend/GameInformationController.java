package edu.jhu.cs.oose.group14.frontend;

import edu.jhu.cs.oose.group14.backend.ArbitrationRequest;
import edu.jhu.cs.oose.group14.backend.EmptyPlayerListException;
import edu.jhu.cs.oose.group14.backend.Game;
import edu.jhu.cs.oose.group14.backend.KickRequest;
import edu.jhu.cs.oose.group14.backend.ServerProxy;
import edu.jhu.cs.oose.group14.backend.states.GameState;
import edu.jhu.cs.oose.group14.backend.states.PlayingGameState;
import edu.jhu.cs.oose.group14.backend.states.SetupGameState;
import edu.jhu.cs.oose.group14.backend.users.Account;
import edu.jhu.cs.oose.group14.backend.users.Admin;
import edu.jhu.cs.oose.group14.backend.users.Player;
import edu.jhu.cs.oose.group14.database.TerminatorDatabase;
import edu.jhu.cs.oose.group14.forms.GameConfiguration;
import edu.jhu.cs.oose.group14.forms.SpringStringWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.SessionAttributes;
import org.springframework.web.servlet.ModelAndView;

@Controller
@Scope("session")
@SessionAttributes
public class GameInformationController extends AbstractTerminatorController
{
    
    /**
     * Locally stored ID so it won't have to be passed in over and over again;
     * each session has its own controller, so this is the game its user opened.
     */
    private int id;
    
    /**
     * The ServerProxy used to interact with the backend.
     */
    @Autowired
    private ServerProxy server = null;
    
    /**
     * The Game the GameInformationController is handling.
     */
    private Game game = null;
    
    /**
     * A map containing the hash values of Date objects as keys to the
     * Date objects as values.
     */
    private Map<Integer, Date> rollBackDates = null;
    
    /**
     * The associated request maps to a GET request through /game_info. It is
     * used to return the current game information that is needed to view the 
     * page.
     * 
     * @param uniqueID The unique ID of the game.
     * @param request The http request object sent to this method.
     * @param response The http response object associated with this request.
     * @return ModelAndView populated with the game information.
     * @throws ServletException
     * @throws IOException
     */
    @RequestMapping(value = "game_info",
            method = RequestMethod.GET)
    public ModelAndView displayGameInfo(
            @RequestParam(value = "uniqueID",
                    required = true) Integer uniqueID,
            HttpServletRequest request, HttpServletResponse response)
                    throws ServletException, IOException
    {
        ModelAndView modelview = new ModelAndView("game_info");
        
        game = server.getGame(uniqueID);
        id = uniqueID;
        modelview.addObject("uniqueID", uniqueID);
        modelview.addObject("game", game);
        
        // States
        GameState gs = game.getState();
        modelview.addObject("stateText", gs.getStateName());
        
        // Winner
        String username = getLoggedInUser();
        modelview.addObject("username", username);
        modelview.addObject("winner", game.getWinner());
        
        // Players.
        Account account = server.getAccount(username);
        
        Player player = account.getPlayer(game);
        modelview.addObject("requestKick", new SpringStringWrapper());
                
        // Set it so that the form knows if we're in a setup gamestate or not.
        modelview.addObject("inSetup", gs instanceof SetupGameState);
        
        // Check if we are playing
        boolean playing = player != null;
        modelview.addObject("isPlaying", playing);
        
        // Check if we're in a playing state and we're playing.
        if (gs instanceof PlayingGameState && playing)
        {
            boolean living = game.getLivePlayers().contains(player);
            modelview.addObject("isAlive", living);
            if (living)
            {
                // We are alive, so find whom our target is and give that
                Player target = game.getCurrentGraph().getTarget(player);
                modelview.addObject("target", target);
                modelview.addObject("deathReport", player.getListener());
                modelview.addObject("killReport", target.getListener());
                modelview.addObject("rejectKill", new SpringStringWrapper());
            }
        }
        
        // Set whether user is admin or not. 
        modelview.addObject("isAdmin", account.getAdmin(game) != null);
        
        modelview.addObject("arbReqList", game.getArbitrationRequests());
        modelview.addObject("kickReqList", game.getKickRequests());
        
        // Normal Add Players form, no failures.
        modelview.addObject("addPlayers", new GameConfiguration());
        
        // Removes players
        modelview.addObject("removePlayers", new GameConfiguration());
        modelview.addObject("addAdmins", new GameConfiguration());
        
        rollBackDates = new HashMap<Integer, Date>();
        for (Date d: game.getRollBackDates())
        {
            rollBackDates.put(d.hashCode(), d);
        }
        modelview.addObject("rollBackDates", rollBackDates.entrySet());
        
        return modelview;
    }
    
    /**
     * Whether the logged-in user is an admin of the game this session opened.
     */
    private boolean isAdmin()
    {
        return server.getAccount(getLoggedInUser()).getAdmin(game) != null;
    }
    
    /**
     * This method will get called when the user tries to start a game.
     * 
     * On POST, it starts the game if the user is one of its admins.
     * 
     * If the game fails to start, or the user is no admin of it, it forwards
     * the user to the failed_game_start page.
     * 
     * @param request The http request object associated with the request.
     * @param response The http response object associated with the request.
     * @param model The ModelMap to use to send data to the jsp (or whatever)
     * @return String for Spring MVC.
     */
    @RequestMapping(value = "startGame",
            method = RequestMethod.POST)
    public String startGame(HttpServletRequest request, 
            HttpServletResponse response, ModelMap model)
    {
        model.addAttribute("id", id);
        if (game != null)
        {
            if (!isAdmin())
            {
                return "failed_game_start";
            }
            try
            {
                game.startGame();
            } catch (EmptyPlayerListException e)
            {   
                e.printStackTrace();
                return "failed_game_start";
            }
        }
        return "game_start_success";
    }
    
    @RequestMapping(value = "failed_game_start.html",
            method = RequestMethod.GET)
    public void failedToStart() 
            throws ServletException, IOException
    {
        
    }
    
    /**
     * Add new players to the game. Users that do not exist or cannot be added
     * are reported as failures, and so is every user if the caller is no admin
     * of the game.
     */
    @RequestMapping(value="addPlayers",
                    method = RequestMethod.POST)
    public String addPlayers(@ModelAttribute("addPlayers") GameConfiguration players,
            ModelMap model)
    {
        addFailuresToModelMap(players, model);
        // Needed in both failure forms
        model.addAttribute("action", "add");
        return "results";
    }

    /**
     * Add admins to a particular game. Only an admin of the game may add
     * admins; otherwise every name is reported as a failure.
     * 
     * @param admins The GameConfiguration holding the user names to add.
     * @param model The ModelMap to use to send data to the jsp.
     * @return String for Spring MVC.
     */
    @RequestMapping(value = "addAdmins",
            method = RequestMethod.POST)
    public String addAdmins(@ModelAttribute("addAdmins") GameConfiguration admins,
            ModelMap model)
    {
        List<String> names = admins.getParsedUserList();
        ArrayList<String> failures = new ArrayList<String>();
        boolean failed = false;
        boolean isAdmin = isAdmin();
        if (game != null)
        {
            for(String n : names)
            {
                Account acc = server.getAccount(n);
                if (acc == null || !isAdmin)
                {
                    failures.add(n);
                    failed = true;
                } else
                {
                    game.addAdmin(acc);
                }
            }
        }
        if (failed)
        {
            model.addAttribute("failures", failures);
        }
        model.addAttribute("id", id);
        model.addAttribute("action", "add");
        return "results";
    }
    
    /**
     * Remove a few players; only an admin of the game may remove them.
     */
    @RequestMapping(value="removePlayers",
                    method = RequestMethod.POST)
    public String removePlayers(@ModelAttribute("removePlayers") GameConfiguration players,
            ModelMap model)
    {
        List<String> names = players.getParsedUserList();
        boolean failed = false;
        ArrayList<String> failures = new ArrayList<String>();
        boolean isAdmin = isAdmin();
        if (game != null)
        {
            for(String n : names)
            {
                if (!isAdmin || game.getWinner() != null)
                {
                    failures.add(n);
                    failed = true;
                } else
                {
                    Account a = server.getAccount(n);
                    if (a == null)
                    {
                        failures.add(n);
                        failed = true;
                    } else 
                    {
                        // Try to remove player
                        Player p = a.getPlayer(game);
                        if(!(p != null && game.removePlayer(p)))
                        {
                            failures.add(n);
                            failed = true;
                        }
                    }
                }
            }
        }
        if (failed)
        {
            model.addAttribute("failures", failures);
        }
        model.addAttribute("id", id);
        model.addAttribute("action", "remove");
        return "results";
    }
    
    /**
     * The method for people to report kills.
     * 
     * @param targetName The user name of the victim.
     * @param model The ModelMap to use to send data to the jsp.
     * @return String for Spring MVC.
     */
    @RequestMapping(value="reportKill",
                    method = RequestMethod.POST)
    public String reportKill(@RequestParam(value="targetName", required=true)
            String targetName, ModelMap model)
    {
        Account killer = server.getAccount(getLoggedInUser());
        Account victim = server.getAccount(targetName);
        
        game.reportKill(killer, victim);
        
        model.addAttribute("id", id);
        model.addAttribute("kill", "True");
        return "arbitrate";
    }
    
    /**
     * For targets to accept the kill feed with no contentious information.
     * @param model The ModelMap to use to send data to the jsp.
     * @return String for Spring MVC.
     */
    @RequestMapping(value="acceptKill",
                    method = RequestMethod.POST)
    public String acceptKill(ModelMap model)
    {
        Account target = server.getAccount(getLoggedInUser());
        target.getPlayer(game).acceptKill();
        
        model.addAttribute("id", id);
        model.addAttribute("death", "True");
        return "arbitrate";
    }
    
    /**
     * Disputes a kill.
     * @param model The ModelMap to use to send data to the jsp.
     * @return String for Spring MVC.
     */
    @RequestMapping(value="rejectKill",
                    method = RequestMethod.POST)
    public String rejectKill(
            @ModelAttribute("rejectKill") SpringStringWrapper message,
            ModelMap model)
    {
        Account target = server.getAccount(getLoggedInUser());
        target.getPlayer(game).disputeKill(message.getContents());
        
        model.addAttribute("id", id);
        model.addAttribute("life", "True");
        return "arbitrate";
    }
    
    /**
     * Requests a kick on a user.
     * 
     * @param model The ModelMap to use to send data to the jsp.
     * @return String for Spring MVC.
     */
    @RequestMapping(value="requestKick",
                    method = RequestMethod.POST)
    public String requestKick(@RequestParam(value="target", required=true)String target,
            @ModelAttribute("requestKick") SpringStringWrapper reason,
            ModelMap model)
    {
        Account account = server.getAccount(getLoggedInUser());
        Account targetAcc = server.getAccount(target);
        String message = reason.getContents();
        if (account != null && targetAcc != null) {
            if(message.length() > 0) {
                Player reqP = account.getPlayer(game);
                Player tarP = targetAcc.getPlayer(game);
                if (reqP != null && tarP != null) 
                {
                    game.requestKick(new KickRequest(tarP, reqP, message));
                    model.addAttribute("kick", target);
                } else
                {   
                    model.addAttribute("error", "One or both of the accounts do not exist.");
                }
            } else {
                model.addAttribute("error", "No message given.");
            }
        }
        model.addAttribute("id", id);
        return "arbitrate";
    }
    
    /**
     * Approves a kick from a user.
     * @return String for Spring MVC.
     */
    @RequestMapping(value="approveKick",
                    method = RequestMethod.POST)
    public String approveKick(@RequestParam(value="kickTarget", required=true)
            String target, ModelMap model)
    {
        Account targetAcc = server.getAccount(target);
        List<String> cleared = new ArrayList<String>();
        boolean hasKicked = false;
        
        if (targetAcc != null)
        {
            Player tarP = targetAcc.getPlayer(game);
            
            List<KickRequest> toResolve = new LinkedList<KickRequest>();
            for (KickRequest kr : game.getKickRequests())
            {
                if(kr.getTarget().equals(tarP))
                {
                    toResolve.add(kr);
                    cleared.add(kr.getTarget().getAccount().getDisplayName());
                    hasKicked = true;
                }
            }
            
            resolveKicks(toResolve, true);
        }
        
        model.addAttribute("id", id);
        if (hasKicked)
        {
            model.addAttribute("kicked", cleared);
        }
        TerminatorDatabase<Game> gameDB = new TerminatorDatabase<Game>(Game.class);
        gameDB.writeObject(game);
        return "arbitrate";
    }
    
    /**
     * Deletes a kick request from a user.
     * @return String for Spring MVC.
     */
    @RequestMapping(value="ignoreKick",
                    method = RequestMethod.POST)
    public String ignoreKick(@RequestParam(value="kickTarget", required=true)
            String target, @RequestParam(value="kickRequester", required=true)
            String requester, ModelMap model)
    {
        Account targetAcc = server.getAccount(target);
        Account reqAcc = server.getAccount(requester);
        List<String> cleared = new ArrayList<String>();
        boolean hasKicked = false;
        
        if (targetAcc != null && reqAcc != null)
        {
            Player tarP = targetAcc.getPlayer(game);
            Player reqP = reqAcc.getPlayer(game);
            
            List<KickRequest> toResolve = new LinkedList<KickRequest>();
            for (KickRequest kr : game.getKickRequests())
            {
                if(kr.getTarget().equals(tarP) && kr.getRequester().equals(reqP))
                {
                    toResolve.add(kr);
                    cleared.add(kr.getRequester().getAccount().getDisplayName());
                    hasKicked = true;
                }
            }
            
            resolveKicks(toResolve, false);
        }
        
        model.addAttribute("id", id);
        if (hasKicked)
        {
            model.addAttribute("cleared", cleared);
        }
        TerminatorDatabase<Game> gameDB = new TerminatorDatabase<Game>(Game.class);
        gameDB.writeObject(game);
        return "arbitrate";
    }
    
    /**
     * Resolves a list of Kick Requests.
     */
    private void resolveKicks(List<KickRequest> requests, boolean decision)
    {
        Account account = server.getAccount(getLoggedInUser());
        Admin admin = account.getAdmin(game);
        for (KickRequest kr : requests)
        {
            game.resolveKick(admin, kr, decision);
        }
        
        TerminatorDatabase<Game> gameDB = new TerminatorDatabase<Game>(Game.class);
        gameDB.writeObject(game);
    }
    
    /**
     * Validates a kill.
     * @return String for Spring MVC.
     */
    @RequestMapping(value="validateKill",
                    method = RequestMethod.POST)
    public String validateKill(@RequestParam(value="victim", required=true)
            String victimName, 
            @RequestParam(value="killer", required=true)String killerName,
            ModelMap model)
    {
        resolveDisputes(victimName, killerName, true);
        
        model.addAttribute("id", id);
        model.addAttribute("accepted", killerName);
        return "arbitrate";
    }
    
    /**
     * Invalidates a kill.
     * @return String for Spring MVC.
     */
    @RequestMapping(value="invalidateKill",
                    method = RequestMethod.POST)
    public String invalidateKill(@RequestParam(value="victim", required=true)
            String victimName, 
            @RequestParam(value="killer", required=true)String killerName,
            ModelMap model)
    {
        resolveDisputes(victimName, killerName, false);
        
        model.addAttribute("id", id);
        model.addAttribute("rejected", killerName);
        return "arbitrate";
    }
    
    /**
     * Resolves a list of Arbitration Requests.
     */
    private void resolveDisputes(String victimName, String killerName, boolean decision)
    {
        Account vicAcc = server.getAccount(victimName);
        Account killAcc = server.getAccount(killerName);
        Account adminAcc = server.getAccount(getLoggedInUser());
        Admin admin = adminAcc.getAdmin(game);
        
        if (vicAcc != null && killAcc != null)
        {
            Player vicP = vicAcc.getPlayer(game);
            Player killP = killAcc.getPlayer(game);
            
            List<ArbitrationRequest> toResolve = 
                    new LinkedList<ArbitrationRequest>();
            for (ArbitrationRequest ar : game.getArbitrationRequests())
            {
                if(ar.getVictim().equals(vicP) && ar.getKiller().equals(killP))
                {
                    toResolve.add(ar);
                }
            }
            
            for (ArbitrationRequest ar : toResolve)
            {
                game.resolveDispute(admin, ar, decision);
            }   
        }
            TerminatorDatabase<Game> gameDB = new TerminatorDatabase<Game>(Game.class);
            gameDB.writeObject(game);
    }
    
    /**
     * Allows an admin to rollback a game state to a given time of the GameState
     * history.
     * 
     * @param model the ModelMap used to allow the jsp to 'see' data.
     * @return String for Spring MVC.
     */
    @RequestMapping(value="rollBack",
            method = RequestMethod.POST)
    public String rollBack(
            @RequestParam(value="rollBackDate", required=true) String hashString,
            ModelMap model)
    {
        model.addAttribute("id", id);
        String errorMsg = null;
        try
        {
            int hash = Integer.parseInt(hashString);
            Date d = rollBackDates.get(hash);
            if (!isAdmin() || !game.rollBack(d))
            {
                errorMsg = "Failed to rollback";
            } else
            {
                model.addAttribute("date", d);
            }
        } catch (NumberFormatException e)
        {
            errorMsg = "Bad Date";
        }
        
        TerminatorDatabase<Game> gameDB = new TerminatorDatabase<Game>(Game.class);
        gameDB.writeObject(game);
        
        model.addAttribute("error", errorMsg);
        return "rollback_results";
    }
    
    /**
     * Helper that adds the players and fills in the failures into the model
     * map.
     * 
     * @param people The GameConfiguration that users have entered.
     * @param model The ModelMap to use to send to the jsp.
     */
    private void addFailuresToModelMap(
            GameConfiguration people,
            ModelMap model)
    {
        List<String> names = people.getParsedUserList();
        ArrayList<String> failures = new ArrayList<String>();
        boolean failed = false;
        boolean isAdmin = isAdmin();
        if (game != null)
        {
            for(String n : names)
            {
                Account acc = server.getAccount(n);
                if (acc == null || !isAdmin || !game.addPlayer(acc))
                {
                    failures.add(n);
                    failed = true;
                }
            }
        }
        if (failed)
        {
            model.addAttribute("failures", failures);
        }
        model.addAttribute("id", id);
    }
    
}
