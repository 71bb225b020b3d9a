package com.garvinex.analytics.core.dao;

import de.greenrobot.dao.Property;

/**
 * Columns of LogEntry that queries order by.
 */
public class LogEntryProperties {

  public static class TimestampProperty {
    public static final Property COLUMN = LogEntryDao.Properties.Timestamp;
  }

}
