package edu.jhu.cs.oose.group14.database;

import edu.jhu.cs.oose.group14.backend.users.Account;

import java.util.List;

/**
 * Test inserting into the database using Hibernate.
 *
 */
public class HibernateTest {

	public static void main(String[] args) {
    AccountDatabase hibernate = AccountDatabase.getInstance();

    Account account = new Account("testuser", "testuser", "testuser@mail.example");
    
    Integer id = hibernate.writeAccount(account);
    account.setId(id);
    
    List<Account> accounts = hibernate.readAccounts();
    for(Account testAccount : accounts) {
      System.out.println(testAccount.toString());
    }
	}

}
