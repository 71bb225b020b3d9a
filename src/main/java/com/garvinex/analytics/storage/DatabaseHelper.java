/*
 * Applies schema upgrades from SQL scripts stored as app assets. On upgrade it lists the
 * analyticsmigrations asset folder and sorts the names by their numbers. It then runs every script
 * numbered after the old version and up to the new one, all inside one transaction. Each script is
 * read line by line, and each non-empty line runs as one statement. Any failure rolls back the
 * whole upgrade and is only logged.
 */
package com.garvinex.analytics.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garvinex.analytics.core.dao.DaoMaster;
import com.garvinex.analytics.core.util.Logger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DatabaseHelper extends DaoMaster.OpenHelper {

  private Context context = null;

  public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
    super(context, name, factory);
    this.context = context;
  }

  private void runScript(SQLiteDatabase db, InputStream inputStream) throws Exception {
    InputStreamReader inr = null;
    BufferedReader reader = null;
    try {
      inr = new InputStreamReader(inputStream);
      reader = new BufferedReader(inr);

      String line;
      while ((line = reader.readLine()) != null) {
        // Semicolons are removed anywhere in the line, not only at its end. Each statement must
        // therefore fit on one line and must not contain a semicolon inside a string literal.
        line = line.replace(";", "").trim();
        if (!TextUtils.isEmpty(line)) {
          Logger.log("", "analyticsmigrations line=" + line);
          db.execSQL(line);
        }
      }
    } finally {
      closeQuietly(reader);
      closeQuietly(inr);
    }
  }

  private void runScriptFile(SQLiteDatabase db, String file) {
    InputStream inputStream = null;

    try {
      // The name is relative to the migrations folder, so "3.sql" opens analyticsmigrations/3.sql.
      inputStream = context.getAssets().open("analyticsmigrations/" + file);
      runScript(db, inputStream);
    } catch (Throwable ex) {
      // A failed statement ends the migration: the transaction is not marked successful.
      throw new RuntimeException("Migration " + file + " failed", ex);
    } finally {
      closeQuietly(inputStream);
    }
  }

  /**
   * Errors on close are ignored, so cleanup in finally blocks never hides the exception that
   * caused it.
   */
  public static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException e) {}
    }
  }

  private boolean migrate(SQLiteDatabase db, int oldVersion, int newVersion) {

    boolean hasMigrations = false;

    try {
      List<String> files = Arrays.asList(context.getAssets().list("analyticsmigrations"));
      // Numeric ordering keeps 10.sql after 2.sql, which a plain string sort would reverse, so
      // scripts run in version order.
      Collections.sort(files, new VersionComparator());

      db.beginTransaction();

      try {
        for (String migrationFile : files) {
          try {
            Logger.log("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + "," + migrationFile);
            // A name such as "3.sql" yields 3. A name that does not parse throws, and it is logged
            // and skipped without stopping the upgrade.
            int fileVersion = Integer.valueOf(migrationFile.replace(".sql", ""));

            // Upgrading from 2 to 4 runs 3.sql and 4.sql and skips 1.sql, 2.sql and 5.sql.
            if (fileVersion > oldVersion && fileVersion <= newVersion) {
              runScriptFile(db, migrationFile);
              hasMigrations = true;
            }
          } catch (NumberFormatException e) {
            Logger.log("Skipping invalidly named file: " + migrationFile, e);
          }
        }

        // Reached only if no script threw. Otherwise endTransaction undoes every script of this
        // upgrade, and the outer catch just logs, so onUpgrade still returns normally.
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }

    } catch (Throwable ex) {
      Logger.log("greenDAO", "Upgrading schema from version " + oldVersion + " to 1111" + ex.getMessage());
    }

    Logger.log("greenDAO", "Upgrading schema from version " + oldVersion + " to 1111" + newVersion);

    return hasMigrations;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    super.onCreate(db);

  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    Logger.log("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);

    migrate(db, oldVersion, newVersion);
  }

}
