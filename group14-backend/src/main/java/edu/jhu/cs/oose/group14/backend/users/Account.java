package edu.jhu.cs.oose.group14.backend.users;

import edu.jhu.cs.oose.group14.backend.Game;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * This class represents all the data needed for a user on our system. This
 * includes login credentials, email, display name, game roles (if they play),
 * and friends.
 * 
 *
 */
public class Account {

    private int id;
    private String username;
    private String passHash;
    private String salt;
    private String email;
    private String displayName;
    private Set<GameRole> gameRoles;
    private List<Account> friends;
    private List<Account> friendRequests;
    private List<Account> blockedUsers;

    /**
     * Constructor for a new account
     * 
     * @param username
     * @param password
     * @param email
     */
    public Account(String username, String password, String email) {
        this.username = username;
        this.email = email;
        this.displayName = this.username;
        gameRoles = new HashSet<>();
        friends = new ArrayList<>();
        friendRequests = new ArrayList<>();
        blockedUsers = new ArrayList<>();

		// Each account gets a fresh 32-byte random salt, stored as 64 hex characters. It must
		// exist before setPassword runs.
		SecureRandom random = new SecureRandom();
		byte[] byteSalt = new byte[32];
		random.nextBytes(byteSalt);
		salt = Hex.encodeHexString(byteSalt);

        // This must come after the salt is set, because the hash mixes in the salt.
        setPassword(password);
    }

	/**
	 * Fills every field with placeholder values. The salt is still random.
	 */
	public Account() {
		this("temp", "password", "temp");
	}

	public int getId() {
		return id;
	}

	/**
	 * Changing the id changes equals and hashCode. Don't change it while the account sits in a
	 * hash set or friend lists that are searched by equality.
	 */
	public void setId(int newId) {
		id = newId;
	}

	/**
	 * Same rule as setId: username is part of equals and hashCode.
	 */
	public void setUsername(String newName){
		username = newName;
	}

    public String getUsername() {
        return username;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Hashes and sets the password, ignores null inputs (no change)
     * 
     * @param password
     * @return true iff the password was set
     */
    public boolean setPassword(String password) {
        if (password == null) {
            return false;
        }
        // The hash is SHA-256 over the password followed by the salt, both as UTF-8 text. It is
        // stored as 64 lowercase hex characters.
        MessageDigest digest = DigestUtils.getSha256Digest();
        digest.reset();
        digest = DigestUtils.updateDigest(digest, password);
        // Order matters: the password goes in first, then the salt. Any check must hash in the
        // same order.
        digest = DigestUtils.updateDigest(digest, salt);
        byte[] hash = digest.digest();
        passHash = Hex.encodeHexString(hash);
        return true;
    }

    public String getPassHash() {
        return passHash;
    }

    public void setPassHash(String passHash) {
        this.passHash = passHash;
    }

    public String getSalt() {
        return salt;
    }

    /**
     * Replacing the salt doesn't rehash. The stored hash only matches again after setPassword or a
     * matching setPassHash.
     */
    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

	/**
	 * Returns all the game roles this account has in games
	 * @return Immutable set of this account's game participants
	 */
	public Set<GameRole> getGameRoles() {
		return Collections.unmodifiableSet(gameRoles);
	}

	/**
	 * Adds a specific role on a particular game to this user's account
	 * @param gameRole
	 * @return true iff the account didn't previously record the gameRole and it was successfully added.
	 */
	private boolean addGameRole(GameRole gameRole) {
    	// Rejects roles made for another account and roles already recorded.
    	if (!this.equals(gameRole.getAccount()) || gameRoles.contains(gameRole)) {
    		return false;
    	} else {
    		return gameRoles.add(gameRole);
    	}
	}

	/**
	 * Remove a role from this user
	 * @param gameRole
	 * @return true iff the gameRole was removed
	 */
	public boolean removeGameRole(GameRole gameRole) {
		return gameRoles.remove(gameRole);
	}

	/**
	 * The list of all friends this user has accepted
	 * @return An immutable list of this user's accepted friends.
	 */
	public List<Account> getFriends() {
		return Collections.unmodifiableList(friends);
	}

	/**
	 * The list of all friends requests this user has received and not yet responded to.
	 * @return An immutable list of this user's friend requests.
	 */
	public List<Account> getFriendRequests() {
		return Collections.unmodifiableList(friendRequests);
	}

	/**
	 * Sends a friend request to the account, if this isn't already in the argument's friendRequests, 
	 * this isn't equals to argument, neither account blocked the other and they aren't currently friends.
	 * @param account
	 * @return true iff this user was successfully added to the argument's friend requests.
	 */
	public boolean makeFriendRequest(Account account) {
		// The account must not be null, because its lists are read directly. The request is
		// refused for existing friends, a block in either direction, a pending request, or a
		// request to oneself. It is stored on the recipient's list.
		if (friends.contains(account) || blockedUsers.contains(account) || account.blockedUsers.contains(this) || 
				account.friendRequests.contains(this) || this.equals(account)) {
			return false;
		} else {
			return account.friendRequests.add(this);
		}
	}

	/**
	 * Responds to the requested friendship. If the request is declined, the user isn't blocked,
	 * the requester doesn't need to know and they can try again later. If accepted, both accounts
	 * save the other as their friend.
	 * @param account
	 * @param response
	 * @return true iff the friendship was added
	 */
	public boolean respondToFriendRequest(Account account, boolean response) {
		boolean friendAdded = false;
		if (response && friendRequests.contains(account)) {
			// If this side already lists the account, the && skips adding this account to the
			// other side.
			friendAdded = friends.add(account) && account.friends.add(this);
		}
		// The request is dropped whether it was accepted or declined.
		friendRequests.remove(account);
		return friendAdded;
	}

	/**
	 * Removes user from friends list. Also will remove this user from acc's friend list as well
	 * @param acc
	 * @return
	 */
	public boolean removeFriend(Account acc){
    	if(friends.contains(acc)){
    		// Both sides' friend lists are updated. Returns false when this account doesn't list
    		// acc.
    		return friends.remove(acc) && acc.friends.remove(this);
		}
    	return false;
	}

	/**
	 * The list of all users that this user has blocked
	 * @return An immutable list of accounts this user has blocked.
	 */
	public List<Account> getBlockedUsers() {
		return Collections.unmodifiableList(blockedUsers);
	}

	/**
	 * Adds the argument to the list of blocked users, and removes them as a friend if necessary.
	 * Equality with the current user is disallowed and no action taken.
	 * @param account
	 * @return true iff the account was successfully added to the blocked list.
	 */
	public boolean blockUser(Account account) {
		if (this.equals(account) || blockedUsers.contains(account)) {
			return false;
		} else {
			// Blocking also ends an existing friendship on both sides.
			if (friends.contains(account)) {
				removeFriend(account);
			}
			return blockedUsers.add(account);
		}
	}

	/**
	 * Removes the account from the blockedUsers list if it's there.
	 * @param account
	 * @return true iff the account is in the list and removed.
	 */
	public boolean removeBlockedUser(Account account) {
		if (blockedUsers.contains(account)) {
			return blockedUsers.remove(account);
		} else {
			return false;
		}
	}

	/**
	 * Creates a new associated player on game
	 * @param game
	 * @return the player if operation succeeded, otherwise null
	 */
	public Player makePlayer(Game game) {
		if (game == null) {
			return null;
		}
		Player p = new Player(this, game);
		// Returns null when the account already holds an equal role.
		return addGameRole(p) ? p : null;
	}

	/**
	 * Returns the player associated with game, or null if unassigned
	 * @param game
	 * @return
	 */
	public Player getPlayer(Game game) {
		for (GameRole gr : gameRoles) {
			if (gr.getGame().equals(game) && gr instanceof Player) {
				return (Player)gr;
			}
		}
		return null;
	}

	/**
	 * Create a new Admin instance on game
	 * @param game
	 * @return The admin associated with game, or null if operation otherwise failed.
	 */
	public Admin makeAdmin(Game game) {
		if (game == null) {
			return null;
		}
		Admin a = new Admin(this, game);
		return addGameRole(a) ? a : null;
	}

	/**
	 * Returns the Admin associated with game, or null if unassigned
	 * @param game
	 * @return
	 */
	public Admin getAdmin(Game game) {
		for (GameRole gr : gameRoles) {
			if (gr.getGame().equals(game) && gr instanceof Admin) {
				return (Admin)gr;
			}
		}
		return null;
	}

	/**
	 * Returns all games this user is part of
	 * @return Set of games this user is part of
	 */
	public Set<Game> getAllGames() {
		// A game where the account is both player and admin appears once.
		Set<Game> games = new HashSet<>();
		for (GameRole gr : gameRoles) {
			games.add(gr.game);
		}
		return games;
	}

	/**
	 * Returns all the games this user is playing
	 * @return Set of games this user is playing
	 */
	public Set<Game> getPlayingGames(){
    	Set<Game> games = new HashSet<>();
    	for(GameRole gr: gameRoles){
    		if(gr instanceof Player){
    			games.add(gr.game);
			}
		}
    	return games;
	}

	/**
	 * Returns all the games this user is administrating
	 * @return Set of games this user is administrating
	 */
	public Set<Game> getAdministratingGames(){
		Set<Game> games = new HashSet<>();
		for(GameRole gr: gameRoles){
			if(gr instanceof Admin){
				games.add(gr.game);
			}
		}
		return games;
	}

    @Override
    public int hashCode() {
        // Uses only id and username, matching equals. Other fields can change without breaking
        // hash-based collections.
        final int prime = 31;
        int result = 1;
        result = prime * result + id;
        result = prime * result + ((username == null) ? 0 : username.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Account other = (Account) obj;
        if (id != other.id)
            return false;
        if (username == null) {
            if (other.username != null)
                return false;
        } else if (!username.equals(other.username))
            return false;
        return true;
    }

	@Override
	public String toString(){
    	return "Account{Username: " + username + ", Display Name: " + displayName + "}";
	}
}
