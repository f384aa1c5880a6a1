/*
 * Drives the web application through MockMvc with the Spring Security filter chain applied, acting
 * as several signed-in users at once. Each user keeps one MockHttpSession across requests. This
 * matters because opening a game's page selects that game for the same user's later actions, such
 * as start, kill, kick and rollback. Helpers sign users up with their name as password, find a
 * game's id on the home page and return a response's model, so tests check view names and model
 * attributes. Accounts are stored in the database and read back with TerminatorDatabase, so each
 * test uses usernames no other test signs up.
 */
package edu.jhu.cs.oose.group14.frontend;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestBuilders.formLogin;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestBuilders.logout;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.user;
import static org.springframework.security.test.web.servlet.response.SecurityMockMvcResultMatchers.authenticated;
import static org.springframework.security.test.web.servlet.response.SecurityMockMvcResultMatchers.unauthenticated;
import static org.springframework.security.test.web.servlet.setup.SecurityMockMvcConfigurers.springSecurity;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import edu.jhu.cs.oose.group14.backend.Game;
import edu.jhu.cs.oose.group14.backend.users.Account;
import edu.jhu.cs.oose.group14.backend.users.Player;
import edu.jhu.cs.oose.group14.database.TerminatorDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/*
 * The web jobs through the application's own Spring XML and security filter chain
 * (views are not rendered; their names and models are checked).
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({
	// The application context is the parent of the servlet context, so controllers in the child
	// can use beans defined in the parent.
	@ContextConfiguration("file:src/main/webapp/WEB-INF/applicationContext.xml"),
	@ContextConfiguration("file:src/main/webapp/WEB-INF/terminator-servlet.xml") })
public class WebJobsTest {

	@Autowired
	private WebApplicationContext context;
	private MockMvc mvc;
	/** Each user's session, as a browser keeps it. */
	private final Map<String, MockHttpSession> sessions = new HashMap<String, MockHttpSession>();

	@Before
	public void setUp() {
		// springSecurity() puts the security filter chain in front of the controllers, so form
		// login, logout and csrf tokens take part in every request.
		mvc = MockMvcBuilders.webAppContextSetup(context).apply(springSecurity()).build();
	}

	@Test
	public void signUpSignInAndOut() throws Exception {
		// A mismatched confirmation, then an empty name, each send the form back instead of
		// creating an account.
		mvc.perform(newAccount("ann", "a", "b")).andExpect(view().name("newuser"));
		mvc.perform(newAccount("", "a", "a")).andExpect(view().name("newuser"));
		signUp("ann");
		// Ann differs from ann only in case and is refused; the count below confirms one such
		// account is stored.
		mvc.perform(newAccount("Ann", "b", "b")).andExpect(view().name("newuser"));
		int stored = 0;
		for (Account a : new TerminatorDatabase<Account>(Account.class).readObjects())
			stored += a.getUsername().equalsIgnoreCase("ann") ? 1 : 0;
		assertEquals(1, stored);
		// ann's password is ann, so a fails, redirecting to the login page with error set, which
		// shows Login failed.
		mvc.perform(formLogin("/login").user("ann").password("a"))
				.andExpect(redirectedUrl("/login.html?error")).andExpect(unauthenticated());
		mvc.perform(get("/login.html").param("error", "")).andExpect(model().attribute("error", "Login failed."));
		mvc.perform(formLogin("/login").user("ann").password("ann"))
				.andExpect(redirectedUrl("/index.html")).andExpect(authenticated().withUsername("ann"));
		mvc.perform(logout()).andExpect(redirectedUrl("/login.html?logout"));
		// After logout the home page redirects to login, while the sign-up page stays open without
		// signing in.
		mvc.perform(get("/index.html")).andExpect(redirectedUrl("http://localhost/login.html"));
		mvc.perform(get("/newuser.html")).andExpect(view().name("newuser"));
	}

	@Test
	public void homePageListsCurrentAndFinishedGames() throws Exception {
		signUp("hal");
		// selfAdd makes hal a player too, so hal-done has one player and ends as soon as it
		// starts, moving to the finished list.
		as("hal", post("/createGame.html").param("name", "hal-open").param("userList", "").param("selfAdd", "true"));
		as("hal", post("/createGame.html").param("name", "hal-done").param("userList", "").param("selfAdd", "true"));
		// Opening hal-done's page selects it, so the start below applies to it and not to
		// hal-open.
		info("hal", gameId("hal", "hal-done"));
		as("hal", post("/startGame.html")).andExpect(view().name("game_start_success"));
		Map<String, Object> home = modelOf(as("hal", get("/index.html")));
		assertEquals(asList("hal-open"), gameNames(home.get("gameList")));
		assertEquals(asList("hal-done"), gameNames(home.get("overGameList")));
		as("hal", get("/about.html")).andExpect(view().name("about"));
	}

	@Test
	public void accountPageChangesSettingsAndPassword() throws Exception {
		signUp("dan");
		signUp("dee");
		as("dan", post("/changeSettings.html").param("displayName", "Danny").param("email", "d@example.org")
				.param("password", "new").param("passConfirm", "new")).andExpect(redirectedUrl("account.html"));
		as("dan", get("/account.html")).andExpect(model().attribute("display", "Danny"))
				.andExpect(model().attribute("email", "d@example.org"));
		// The old password no longer signs in and the new one does.
		mvc.perform(formLogin("/login").user("dan").password("dan")).andExpect(unauthenticated());
		mvc.perform(formLogin("/login").user("dan").password("new")).andExpect(authenticated());
		// Another user's view of dan carries the Account itself in the model, with the new display
		// name.
		Account dan = (Account) modelOf(as("dee", get("/account_info.html?user=dan"))).get("account");
		assertEquals("Danny", dan.getDisplayName());
	}

	@Test
	public void friendRequestsAreAnsweredAndStored() throws Exception {
		signUp("eve");
		signUp("eli");
		signUp("emo");
		// For an unknown name, addFriend sets failure to that name.
		as("eve", post("/addFriend.html").param("contents", "nobody")).andExpect(model().attribute("failure", "nobody"));
		as("eve", post("/addFriend.html").param("contents", "eli")).andExpect(view().name("friend_result"))
				.andExpect(model().attributeDoesNotExist("failure"));
		as("emo", post("/addFriend.html").param("contents", "eli"));
		// Pending requests are listed in arrival order, eve before emo.
		assertEquals(asList("eve", "emo"), usernames(modelOf(as("eli", get("/friends.html"))).get("requests")));
		// The same requests are in the database, read without the web layer.
		for (Account a : new TerminatorDatabase<Account>(Account.class).readObjects()) {
			if (a.getUsername().equals("eli"))
				assertEquals(asList("eve", "emo"), usernames(a.getFriendRequests()));
		}
		// Accepting and declining both return to the friends page; eve and eli become friends on
		// both sides, and emo gains no friend.
		as("eli", get("/acceptRequest/eve.html")).andExpect(redirectedUrl("/friends.html"));
		as("eli", get("/declineRequest/emo.html")).andExpect(redirectedUrl("/friends.html"));
		Map<String, Object> eli = modelOf(as("eli", get("/friends.html")));
		assertEquals(asList("eve"), usernames(eli.get("friends")));
		assertEquals(Collections.emptyList(), usernames(eli.get("requests")));
		assertEquals(asList("eli"), usernames(modelOf(as("eve", get("/friends.html"))).get("friends")));
		assertEquals(Collections.emptyList(), usernames(modelOf(as("emo", get("/friends.html"))).get("friends")));
	}

	@Test
	public void blockUsers() throws Exception {
		signUp("gus");
		signUp("gil");
		as("gus", post("/addBlocked.html").param("contents", "gil")).andExpect(view().name("blocked_result"))
				.andExpect(model().attributeDoesNotExist("failure"));
		// A failed block sets failure to the string true, not to the name as addFriend does.
		as("gus", post("/addBlocked.html").param("contents", "nobody")).andExpect(model().attribute("failure", "true"));
		assertEquals(asList("gil"), usernames(modelOf(as("gus", get("/blocked.html"))).get("blocked")));
		for (Account a : new TerminatorDatabase<Account>(Account.class).readObjects()) {
			if (a.getUsername().equals("gus"))
				assertEquals(asList("gil"), usernames(a.getBlockedUsers()));
		}
	}

	@Test
	public void userWithoutAnAccountGetsPagesAndRefusals() throws Exception {
		signUp("hue");
		// ghost passes security but was never signed up; pages still render and actions are
		// refused or redirected.
		as("ghost", get("/blocked.html")).andExpect(view().name("blocked"));
		as("ghost", post("/addBlocked.html").param("contents", "hue")).andExpect(model().attribute("failure", "true"));
		as("ghost", post("/addFriend.html").param("contents", "hue")).andExpect(model().attribute("failure", "hue"));
		as("ghost", get("/acceptRequest/hue.html")).andExpect(redirectedUrl("/friends.html"));
		as("ghost", post("/changeSettings.html").param("displayName", "G").param("email", "").param("password", "")
				.param("passConfirm", "")).andExpect(redirectedUrl("account.html"));
	}

	@Test
	public void createdGameShowsOnItsPlayersAndAdminsHomePages() throws Exception {
		signUp("cat");
		signUp("cal");
		// nobody is skipped; cal joins as a player, while cat, without selfAdd, is admin only.
		as("cat", post("/createGame.html").param("name", "cat-game").param("userList", "cal nobody"))
				.andExpect(view().name("game_creation"));
		Map<String, Object> game = info("cal", gameId("cal", "cat-game"));
		assertEquals(true, game.get("isPlaying"));
		assertEquals(false, game.get("isAdmin"));
		game = info("cat", gameId("cat", "cat-game"));
		assertEquals(false, game.get("isPlaying"));
		assertEquals(true, game.get("isAdmin"));
	}

	@Test
	public void gameSetupAndStart() throws Exception {
		for (String name : asList("ida", "ike", "ivy", "ivo"))
			signUp(name);
		as("ida", post("/createGame.html").param("name", "ida-empty").param("userList", ""));
		info("ida", gameId("ida", "ida-empty"));
		// A game with no players fails to start.
		as("ida", post("/startGame.html")).andExpect(view().name("failed_game_start"));
		as("ida", post("/createGame.html").param("name", "ida-game").param("userList", "ike"));
		int id = gameId("ida", "ida-game");
		assertEquals(true, info("ida", id).get("inSetup"));
		// Unknown names come back in failures, and id shows the game changed, the one ida opened
		// last.
		as("ida", post("/addPlayers.html").param("userList", "ivy ivo nobody"))
				.andExpect(model().attribute("failures", asList("nobody"))).andExpect(model().attribute("id", id));
		as("ida", post("/addAdmins.html").param("userList", "ike nobody"))
				.andExpect(model().attribute("failures", asList("nobody"))).andExpect(model().attribute("id", id));
		// ivo is removed; ida is not a player here, so ida is reported as a failure.
		as("ida", post("/removePlayers.html").param("userList", "ivo ida"))
				.andExpect(model().attribute("failures", asList("ida")));
		as("ida", post("/startGame.html")).andExpect(view().name("game_start_success"));
		Map<String, Object> game = info("ike", id);
		assertEquals("Playing", game.get("stateText"));
		// ike was made admin while already a player, so ike holds both roles.
		assertEquals(true, game.get("isAdmin"));
		assertEquals(asList("ike", "ivy"), players((Game) game.get("game")));
	}

	@Test
	public void killsAreAcceptedDisputedAndArbitrated() throws Exception {
		for (String name : asList("jo", "ja", "jb", "jc"))
			signUp(name);
		int id = startedGame("jo", "ja jb jc");
		// The victim's name is read from ja's page because the kill graph is shuffled.
		String first = target("ja", id);
		as("ja", post("/reportKill.html").param("targetName", first)).andExpect(model().attribute("kill", "True"));
		// The victim opens the game page, which shows the pending report and selects the game for
		// the accept that follows.
		assertNotNull(info(first, id).get("deathReport"));
		as(first, post("/acceptKill.html")).andExpect(model().attribute("death", "True"));
		String second = target("ja", id);
		// First pass: the admin invalidates the disputed kill and play goes on; second pass:
		// validating it kills the last other player, ending the game with ja the winner.
		for (boolean valid : new boolean[] { false, true }) {
			as("ja", post("/reportKill.html").param("targetName", second));
			info(second, id);
			as(second, post("/rejectKill.html").param("contents", "missed")).andExpect(model().attribute("life", "True"));
			// Each dispute leaves one arbitration request, since the previous ruling cleared the
			// earlier one.
			assertEquals(1, ((List<?>) info("jo", id).get("arbReqList")).size());
			as("jo", post(valid ? "/validateKill.html" : "/invalidateKill.html").param("victim", second)
					.param("killer", "ja")).andExpect(model().attribute(valid ? "accepted" : "rejected", "ja"));
			assertEquals(valid ? "Over" : "Playing", info("jo", id).get("stateText"));
		}
		assertEquals("ja", ((Account) info("jo", id).get("winner")).getUsername());
	}

	@Test
	public void kicksAndRollBack() throws Exception {
		for (String name : asList("ko", "ka", "kb", "kc"))
			signUp(name);
		int id = startedGame("ko", "ka kb kc");
		// Both requesters open the game page so their kick requests go to this game.
		info("ka", id);
		info("kc", id);
		// An empty message is refused with an error.
		as("ka", post("/requestKick.html").param("target", "kb").param("contents", ""))
				.andExpect(model().attribute("error", "No message given."));
		as("ka", post("/requestKick.html").param("target", "kb").param("contents", "cheats"))
				.andExpect(model().attribute("kick", "kb"));
		as("kc", post("/requestKick.html").param("target", "kb").param("contents", "hides"));
		// Requests against kb from two requesters are both listed.
		assertEquals(2, ((List<?>) info("ko", id).get("kickReqList")).size());
		// Ignoring clears only kc's request; approving then kicks kb.
		as("ko", post("/ignoreKick.html").param("kickTarget", "kb").param("kickRequester", "kc"))
				.andExpect(model().attribute("cleared", asList("kc")));
		as("ko", post("/approveKick.html").param("kickTarget", "kb")).andExpect(model().attribute("kicked", asList("kb")));
		Map<String, Object> game = info("ko", id);
		// Three players less kb leaves two live.
		assertEquals(2, ((Game) game.get("game")).getLivePlayers().size());
		// rollBackDates is read as entries of an index and a date; the index is what the rollback
		// form posts.
		@SuppressWarnings("unchecked")
		Map.Entry<Integer, Date> save = ((Iterable<Map.Entry<Integer, Date>>) game.get("rollBackDates")).iterator().next();
		// A null error means the rollback succeeded, and the three live players below confirm it.
		as("ko", post("/rollBack.html").param("rollBackDate", "" + save.getKey()))
				.andExpect(model().attribute("date", save.getValue())).andExpect(model().attribute("error", (Object) null));
		assertEquals(3, ((Game) info("ko", id).get("game")).getLivePlayers().size());
	}

	@Test
	public void adminActionsAreRefusedToPlayers() throws Exception {
		for (String name : asList("lo", "la", "lb", "lc"))
			signUp(name);
		as("lo", post("/createGame.html").param("name", "lo-game").param("userList", "la lb lc"));
		int id = gameId("lo", "lo-game");
		info("la", id);
		// la is only a player, so each admin action lists la's input as failures and the start
		// fails.
		as("la", post("/addAdmins.html").param("userList", "la")).andExpect(model().attribute("failures", asList("la")));
		as("la", post("/addPlayers.html").param("userList", "lo")).andExpect(model().attribute("failures", asList("lo")));
		as("la", post("/removePlayers.html").param("userList", "lb")).andExpect(model().attribute("failures", asList("lb")));
		as("la", post("/startGame.html")).andExpect(view().name("failed_game_start"));
		assertEquals(false, info("la", id).get("isAdmin"));
		info("lo", id);
		as("lo", post("/startGame.html"));
		// After lo starts and removes lc, la's rollback is refused, so two players stay live.
		as("lo", post("/removePlayers.html").param("userList", "lc"));
		@SuppressWarnings("unchecked")
		Map.Entry<Integer, Date> save = ((Iterable<Map.Entry<Integer, Date>>) info("la", id).get("rollBackDates")).iterator().next();
		as("la", post("/rollBack.html").param("rollBackDate", "" + save.getKey()))
				.andExpect(model().attribute("error", "Failed to rollback"));
		assertEquals(2, ((Game) info("lo", id).get("game")).getLivePlayers().size());
	}

	@Test
	public void gameActionsGoToTheGameTheirUserOpened() throws Exception {
		for (String name : asList("mo", "ma", "no", "na"))
			signUp(name);
		as("mo", post("/createGame.html").param("name", "mo-game").param("userList", "ma"));
		as("no", post("/createGame.html").param("name", "no-game").param("userList", "na"));
		info("mo", gameId("mo", "mo-game"));
		info("no", gameId("no", "no-game"));
		// Each admin selected their own game, so starting as mo starts mo-game only and no-game
		// stays in setup.
		as("mo", post("/startGame.html")).andExpect(view().name("game_start_success"));
		assertEquals(false, info("mo", gameId("mo", "mo-game")).get("inSetup"));
		assertEquals(true, info("no", gameId("no", "no-game")).get("inSetup"));
	}

	private MockHttpServletRequestBuilder newAccount(String name, String password, String again) {
		return post("/newAccount.html").with(csrf()).param("username", name).param("password", password)
				.param("passConfirm", again).param("email", name + "@example.org");
	}

	/** Signs up an account whose password is its name. */
	private void signUp(String name) throws Exception {
		mvc.perform(newAccount(name, name, name)).andExpect(view().name("newuser-success"));
	}

	// Runs a request as the named user with a csrf token, creating that user's session on first
	// use and reusing it after, so the selected game carries between calls.
	private ResultActions as(String name, MockHttpServletRequestBuilder request) throws Exception {
		if (!sessions.containsKey(name))
			sessions.put(name, new MockHttpSession());
		return mvc.perform(request.with(user(name)).with(csrf()).session(sessions.get(name)));
	}

	private static Map<String, Object> modelOf(ResultActions result) {
		return result.andReturn().getModelAndView().getModel();
	}

	/** Opens the game page, which also selects the game for its user's game actions. */
	private Map<String, Object> info(String name, int id) throws Exception {
		// Also asserts the game_info view, so a wrong id or refused page fails here.
		return modelOf(as(name, get("/game_info.html?uniqueID=" + id)).andExpect(view().name("game_info")));
	}

	private int startedGame(String admin, String players) throws Exception {
		// Without selfAdd, the admin only administers, and the listed names become the players.
		as(admin, post("/createGame.html").param("name", admin + "-game").param("userList", players));
		int id = gameId(admin, admin + "-game");
		info(admin, id);
		as(admin, post("/startGame.html")).andExpect(view().name("game_start_success"));
		return id;
	}

	private String target(String name, int id) throws Exception {
		return ((Player) info(name, id).get("target")).getAccount().getUsername();
	}

	@SuppressWarnings("unchecked")
	private int gameId(String name, String game) throws Exception {
		// Searches the current list, then the finished one, returning the first game with that
		// name, so names must not repeat within a user's games.
		Map<String, Object> home = modelOf(as(name, get("/index.html")));
		for (String list : asList("gameList", "overGameList")) {
			for (GameIDPair pair : (List<GameIDPair>) home.get(list)) {
				if (pair.getGame().getName().equals(game))
					return pair.getUniqueID();
			}
		}
		throw new AssertionError(game + " is not on the home page of " + name);
	}

	@SuppressWarnings("unchecked")
	private static List<String> gameNames(Object pairs) {
		List<String> names = new ArrayList<String>();
		for (GameIDPair pair : (List<GameIDPair>) pairs)
			names.add(pair.getGame().getName());
		return names;
	}

	@SuppressWarnings("unchecked")
	private static List<String> usernames(Object accounts) {
		List<String> names = new ArrayList<String>();
		for (Account a : (List<Account>) accounts)
			names.add(a.getUsername());
		return names;
	}

	private static List<String> players(Game game) {
		List<String> names = new ArrayList<String>();
		for (Player p : game.getPlayers())
			names.add(p.getAccount().getUsername());
		// Sorted so the comparison does not rest on the order of the game's player collection.
		Collections.sort(names);
		return names;
	}
}
