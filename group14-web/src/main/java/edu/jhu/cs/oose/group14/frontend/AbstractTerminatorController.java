package edu.jhu.cs.oose.group14.frontend;

import org.springframework.security.core.context.SecurityContextHolder;

/*
 * Base of every controller: gives the name of the user signed in through
 * Spring Security
 */
public abstract class AbstractTerminatorController {

	protected String getLoggedInUser() {
		return SecurityContextHolder.getContext().getAuthentication().getName();
	}
}
