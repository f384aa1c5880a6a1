/*
 * Stores one hard-coded account through the generic Account database wrapper, then reads back
 * every stored account and prints each one, as a manual check that writes persist.
 */
package edu.jhu.cs.oose.group14.database;

import edu.jhu.cs.oose.group14.backend.users.Account;

import java.util.List;

/**
 * Test inserting into the database using Hibernate.
 *
 */
public class HibernateTest {

	public static void main(String[] args) {
    TerminatorDatabase<Account> hibernate = new TerminatorDatabase<Account>(Account.class);

    Account account = new Account("testuser", "testuser", "testuser@mail.example");
    
    hibernate.writeObject(account);
    
    // The read runs after the write, so the new account should appear in the printed list along
    // with any rows already stored.
    List<Account> accounts = hibernate.readObjects();
    for(Account testAccount : accounts) {
      System.out.println(testAccount.toString());
    }
	}

}
