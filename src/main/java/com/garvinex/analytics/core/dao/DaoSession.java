/*
 * Gives one session its own LogEntryDao. The config registered by DaoMaster is cloned and given
 * the requested identity scope, so entities cached in one session are not seen by another.
 */
package com.garvinex.analytics.core.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds the DAOs of one session with the analytics database.
 */
public class DaoSession extends AbstractDaoSession {

  private final DaoConfig logEntryDaoConfig;
  private final LogEntryDao logEntryDao;

  public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                    Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
    super(db);

    // Throws NullPointerException if LogEntryDao was not registered in the map.
    logEntryDaoConfig = daoConfigMap.get(LogEntryDao.class).clone();
    logEntryDaoConfig.initIdentityScope(type);

    logEntryDao = new LogEntryDao(logEntryDaoConfig, this);

    registerDao(LogEntry.class, logEntryDao);
  }

  public LogEntryDao getLogEntryDao() {
    return logEntryDao;
  }

}
