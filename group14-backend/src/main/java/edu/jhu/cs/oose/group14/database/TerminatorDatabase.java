package edu.jhu.cs.oose.group14.database;

import java.util.List;
import java.util.function.Function;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Reads, stores and deletes the objects of one mapped class, each call in its own session and
 * transaction.
 */
public class TerminatorDatabase<T> {
  private final Class<T> type;

  public TerminatorDatabase(Class<T> type) {
    this.type = type;
  }

  /**
   * @return all stored objects of this class.
   */
  public List<T> readObjects() {
    return inTransaction(session -> session.createQuery("from " + type.getName(), type).list());
  }

  /**
   * Reads all stored objects of this class, and adds those of another class to others, in one
   * session: an object both reach is then one instance.
   */
  public <U> List<T> readObjects(Class<U> otherType, List<U> others) {
    return inTransaction(session -> {
      others.addAll(session.createQuery("from " + otherType.getName(), otherType).list());
      return session.createQuery("from " + type.getName(), type).list();
    });
  }

  /**
   * Inserts the object, or updates it if it was stored before.
   */
  public void writeObject(T object) {
    inTransaction(session -> {
      session.saveOrUpdate(object);
      return null;
    });
  }

  public void deleteObject(T object) {
    inTransaction(session -> {
      session.delete(object);
      return null;
    });
  }

  private <R> R inTransaction(Function<Session, R> work) {
    Session session = DatabaseFactory.getSessionFactory().openSession();
    Transaction transaction = session.beginTransaction();
    try {
      R result = work.apply(session);
      transaction.commit();
      return result;
    } catch (RuntimeException e) {
      transaction.rollback();
      throw e;
    } finally {
      session.close();
    }
  }
}
