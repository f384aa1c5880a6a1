/*
 * Objects whose integer id can be set and read, and that can be reinitialized.
 */
package edu.jhu.cs.oose.group14.database;

public interface Persistable {
  void setId(int id);
  int getId();
  void reinitialize();
}
