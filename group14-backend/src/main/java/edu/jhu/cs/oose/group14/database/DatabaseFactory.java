/*
 * Builds one Hibernate SessionFactory from the hibernate.cfg.xml settings the first time
 * getSessionFactory is called, then returns that same factory on every later call.
 */
package edu.jhu.cs.oose.group14.database;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.service.ServiceRegistry;

public class DatabaseFactory {
  private static SessionFactory factory;
  private static ServiceRegistry registry;
  private static DatabaseFactory database;

  protected DatabaseFactory() {

    // A SessionFactory is set up once for an application

    Configuration configuration = new Configuration();
    // This runs outside the try, so a configuration error propagates as thrown rather than wrapped
    // in ExceptionInInitializerError.
    configuration.configure();

    try {
      // The configuration's own builder holds the mappings that hibernate.cfg.xml lists.
      registry = configuration.getStandardServiceRegistryBuilder().build();
      factory = configuration.buildSessionFactory(registry);
    } catch (Throwable e) {
      System.err.println("Session factory creation for Terminator failed!\n" + e);
      throw new ExceptionInInitializerError(e);
    }
  }

  public static SessionFactory getSessionFactory() {
    // If the constructor throws, database stays null, so the next call tries to build the factory
    // again.
    if (database == null) {
      database = new DatabaseFactory();
    }
    return factory;
  }

}
