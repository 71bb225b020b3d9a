/*
 * One stored upload record: a row id, a timestamp and the record's JSON text, all nullable, read
 * and written by LogEntryDao.
 */
package com.garvinex.analytics.core.dao;

/**
 * Entity mapped to table "LOG_ENTRY": one report kept for the next upload.
 */
public class LogEntry {

  /**
   * Null until the row is inserted; LogEntryDao.updateKeyAfterInsert then sets it to the new row
   * id.
   */
  private Long id;
  private Long timestamp;
  private String data;

  public LogEntry() {
  }

  public LogEntry(Long id, Long timestamp, String data) {
    this.id = id;
    this.timestamp = timestamp;
    this.data = data;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(Long timestamp) {
    this.timestamp = timestamp;
  }

  public String getData() {
    return data;
  }

  public void setData(String data) {
    this.data = data;
  }

}
