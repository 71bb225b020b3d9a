/*
 * Maps LogEntry objects to rows of the LOG_ENTRY table for greenDAO. The column order is fixed in
 * three places that must agree: the Properties ordinals, the CREATE TABLE column list, and the
 * bind indices and cursor offsets below (id, timestamp, data). Inserts leave the id to SQLite and
 * copy the assigned row id back into the entity.
 */
package com.garvinex.analytics.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "LOG_ENTRY".
 */
public class LogEntryDao extends AbstractDao<LogEntry, Long> {

  public static final String TABLENAME = "LOG_ENTRY";

  /**
   * Properties of entity LogEntry (greenDAO reads them by reflection).
   */
  public static class Properties {
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property Timestamp = new Property(1, Long.class, "timestamp", false, "TIMESTAMP");
    public final static Property Data = new Property(2, String.class, "data", false, "DATA");
  }

  public LogEntryDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    db.execSQL("CREATE TABLE " + constraint + "\"LOG_ENTRY\" (" +
        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
        "\"TIMESTAMP\" INTEGER," +
        "\"DATA\" TEXT);");
  }

  public static void dropTable(SQLiteDatabase db, boolean ifExists) {
    db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_ENTRY\"");
  }

  @Override
  protected void bindValues(SQLiteStatement stmt, LogEntry entity) {
    // Clears the previous entity's values first, so a null field is bound as NULL rather than
    // reusing the last bound value.
    stmt.clearBindings();
    Long id = entity.getId();
    // A null id leaves the column NULL, so SQLite assigns the next AUTOINCREMENT id.
    if (id != null) {
      stmt.bindLong(1, id);
    }
    Long timestamp = entity.getTimestamp();
    if (timestamp != null) {
      stmt.bindLong(2, timestamp);
    }
    String data = entity.getData();
    if (data != null) {
      stmt.bindString(3, data);
    }
  }

  @Override
  protected Long readKey(Cursor cursor, int offset) {
    return cursor.isNull(offset) ? null : cursor.getLong(offset);
  }

  @Override
  protected LogEntry readEntity(Cursor cursor, int offset) {
    // offset is the index of the id column in the cursor and the other two columns follow it, so a
    // query that selects other columns first still reads correctly.
    return new LogEntry(
        cursor.isNull(offset) ? null : cursor.getLong(offset),
        cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
  }

  @Override
  protected void readEntity(Cursor cursor, LogEntry entity, int offset) {
    entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
    entity.setTimestamp(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    entity.setData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
  }

  @Override
  protected Long updateKeyAfterInsert(LogEntry entity, long rowId) {
    entity.setId(rowId);
    return rowId;
  }

  @Override
  protected Long getKey(LogEntry entity) {
    // A null entity gives a null key instead of failing.
    return entity != null ? entity.getId() : null;
  }

  @Override
  protected boolean isEntityUpdateable() {
    return true;
  }

}
