/*
 * Process-wide store for pending log entries. It keeps a greenDAO session over a SQLite file
 * opened through DatabaseHelper, so schema upgrades run on first open. Every data method is
 * synchronized on the single instance, so the upload and save threads in BaseUploader never use
 * the session at the same time. Reads and bulk writes swallow their errors.
 */
package com.garvinex.analytics.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garvinex.analytics.core.dao.DaoMaster;
import com.garvinex.analytics.core.dao.DaoSession;
import com.garvinex.analytics.core.dao.LogEntry;
import com.garvinex.analytics.core.dao.LogEntryDao;

import java.util.List;

public class EventDatabase {
  private static EventDatabase instance = null;
  private DaoSession daoSession = null;
  private Context context = null;

  private final String dbName = "com.zuimeia.sdk.analytics.db";

  private EventDatabase(Context context){
    this.context = context;

    DatabaseHelper helper = new DatabaseHelper(context, dbName, null);
    // Opening the writable database runs onCreate or onUpgrade, so the first getInstance call does
    // disk work. BaseUploader makes that call only from background threads.
    SQLiteDatabase db = helper.getWritableDatabase();
    DaoMaster daoMaster = new DaoMaster(db);
    daoSession = daoMaster.newSession();
  }

  /**
   * The context from the first call builds the instance, and later contexts are not used.
   */
  public static synchronized EventDatabase getInstance(Context context) {
    if(instance == null) {
      instance = new EventDatabase(context);
    }

    return instance;
  }

  /**
   * Returns entries oldest first, or null if the query throws.
   */
  public synchronized List<LogEntry> loadAll() {
    List<LogEntry> list = null;

    try {
      list = daoSession.getLogEntryDao().queryBuilder().orderAsc(LogEntryDao.Properties.Timestamp).list();
    } catch (Throwable e) {}

    return list;
  }

  /**
   * Unlike the other writes, insert lets exceptions reach the calling thread.
   */
  public synchronized void insert(LogEntry entry) {
    daoSession.getLogEntryDao().insertInTx(new LogEntry[]{entry});
  }

  public synchronized void insertAll(List<LogEntry> list) {
    try {
      daoSession.getLogEntryDao().insertInTx(list);
    } catch (Throwable e) {}
  }

  /**
   * Deletes only the given entries, so rows inserted after they were loaded survive.
   */
  public synchronized void deleteAll(List<LogEntry> list) {
    try {
      daoSession.getLogEntryDao().deleteInTx(list);
    } catch (Throwable e) {}
  }
}
