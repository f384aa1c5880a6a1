package edu.jhu.cs.oose.group14.frontend;

import edu.jhu.cs.oose.group14.backend.ServerProxy;
import edu.jhu.cs.oose.group14.backend.users.Account;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

/**
 * Class in charge of loading the user's information for use by the Spring
 * Security back end. Specifically, helps determine if a user exists, and what
 * permissions the user should have available to them.
 */
public class TerminatorUserDetailsService implements UserDetailsService {
    static Log log = LogFactory.getLog(TerminatorUserDetailsService.class.getName());

    
    @Autowired
    private ServerProxy server = null;
    
    /**
     * Loads the user details based on the username specified.
     * 
     * @param username The username to use to identify the user.
     * @return Details for a specific user based on Spring Security UserDetails.
     * @throws UsernameNotFoundException thrown if the user does not exist.
     */
    @Override
    public UserDetails loadUserByUsername(String username)
            throws UsernameNotFoundException {
        log.info("Attempting to fetch user details for: " + username);
        Account account = server.getAccount(username);
        if (account == null) {
            throw new UsernameNotFoundException("User " + username + " did not " +
                    "exist on the server.");
        }
        
        // Every user gets the same roles.
        List<GrantedAuthority> authorities = this.getAuthorityList();
        User springUser = new User(username, account.getPassHash(), true, 
                true, true, true, authorities);
        
        return springUser;
    }
    
    /**
     * Gets the GrantedAuthorityList for a particular user. 
     * 
     * @return the list of authorities.
     */
    public List<GrantedAuthority> getAuthorityList()
    {
        List<GrantedAuthority> authorities = 
                new ArrayList<GrantedAuthority>();

        // Default role for all.
        authorities.add(new SimpleGrantedAuthority("ROLE_USER"));
        
        return authorities;
    }
}
