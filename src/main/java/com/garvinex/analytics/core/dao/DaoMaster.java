/*
 * Creates the analytics database's one table and hands out DAO sessions on an open SQLiteDatabase.
 * The nested OpenHelper creates the table when the database file is new. A DaoMaster built on that
 * database registers LogEntryDao, and every newSession shares that registered configuration but
 * gets its own identity scope.
 */
package com.garvinex.analytics.core.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the analytics schema: creates its tables and hands out sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
  public static final int SCHEMA_VERSION = 1;

  public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
    LogEntryDao.createTable(db, ifNotExists);
  }

  /**
   * Subclasses must still supply onUpgrade, which SQLiteOpenHelper leaves abstract; it runs when
   * SCHEMA_VERSION rises above the version stored in the database.
   */
  public static abstract class OpenHelper extends SQLiteOpenHelper {

    public OpenHelper(Context context, String name, CursorFactory factory) {
      super(context, name, factory, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
      createAllTables(db, false);
    }
  }

  public DaoMaster(SQLiteDatabase db) {
    super(db, SCHEMA_VERSION);
    registerDaoClass(LogEntryDao.class);
  }

  public DaoSession newSession() {
    return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
  }

  public DaoSession newSession(IdentityScopeType type) {
    return new DaoSession(db, type, daoConfigMap);
  }

}
