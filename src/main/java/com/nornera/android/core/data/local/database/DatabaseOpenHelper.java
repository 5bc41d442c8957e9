/*
 * Wraps SQLiteOpenHelper and keeps the SQLiteDatabase it last received, either from a lifecycle
 * callback or from openDatabase. Create, upgrade and downgrade events are forwarded to a single
 * listener together with this helper, so the listener's SQL runs through the same wrappers. Each
 * query and write wrapper except countRows checks the stored database first and returns null or -1
 * when there is none.
 */
package com.nornera.android.core.data.local.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

  /**
   * Assigned by every lifecycle callback and by openDatabase; closeDatabase closes it but leaves
   * the reference set, which is why isOpen also asks the database itself.
   */
  private SQLiteDatabase database;
  /**
   * Only one listener is held, and setListener replaces any earlier one; while it is null,
   * lifecycle events only store the database.
   */
  private DatabaseListener listener;

  DatabaseOpenHelper(
      Context context,
      String name,
      SQLiteDatabase.CursorFactory factory,
      int version) {
    super(context, name, factory, version);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // store the reference to the database
    database = db;

    // The database is stored before this call so that listener calls such as execSQL reach it
    // instead of being skipped.
    if (listener != null) {
      listener.onCreate(this);
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // store the reference to the database
    database = db;

    if (listener != null) {
      listener.onUpgrade(this, oldVersion, newVersion);
    }
  }

  @Override
  public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // store the reference to the database
    database = db;

    if (listener != null) {
      listener.onDowngrade(this, oldVersion, newVersion);
    }
  }

  public DatabaseOpenHelper openDatabase() {
    // getWritableDatabase may run onCreate, onUpgrade or onDowngrade before returning, and those
    // assign the same field first.
    this.database = getWritableDatabase();

    return this;
  }

  public void beginTransaction() {
    if (database != null) {
      database.beginTransaction();
    }
  }

  public void setTransactionSuccessful() {
    if (database != null) {
      database.setTransactionSuccessful();
    }
  }

  public void endTransaction() {
    if (database != null) {
      database.endTransaction();
    }
  }

  public void closeDatabase() {
    if (database != null) {
      database.close();
    }
  }

  Cursor rawQuery(String sql, String[] selectionArgs) {
    if (database != null) {
      return database.rawQuery(sql, selectionArgs);
    }
    return null;
  }

  public void execSQL(String sql) {
    if (database != null) {
      database.execSQL(sql);
    }
  }

  public long insert(String table, ContentValues values) {
    if (database != null) {
      return database.insert(table, null, values);
    } else {
      // -1 is also what SQLiteDatabase.insert returns when a row cannot be inserted.
      return -1;
    }
  }

  public int delete(String table, String whereClause, String[] whereArgs) {
    if (database != null) {
      return database.delete(table, whereClause, whereArgs);
    } else {
      // -1 marks the missing database, since a real deleted-row count is never negative.
      return -1;
    }
  }

  public int update(
      String table, ContentValues values,
      String whereClause, String[] whereArgs) {
    if (database != null) {
      return database.update(table, values, whereClause, whereArgs);
    } else {
      return -1;
    }
  }

  public Cursor query(String table, String[] columns, String selection,
                      String[] selectionArgs, String groupBy, String having,
                      String orderBy) {
    return queryFull(table, columns, selection, selectionArgs, groupBy, having, orderBy, null);
  }

  public Cursor queryAll(String table) {
    // All null arguments select every column of every row, in no set order.
    return queryFull(table, null, null, null, null, null, null, null);
  }

  public SQLiteDatabase getDatabase() {
    return database;
  }

  public Cursor queryFull(String table, String[] columns, String selection,
                          String[] selectionArgs, String groupBy, String having,
                          String orderBy, String limit) {
    if (database != null) {
      return database.query(table, columns, selection, selectionArgs, groupBy,
          having, orderBy, limit);
    } else {
      return null;
    }
  }

  public int deleteAllRows(String table) {
    // A null where clause makes the delete match every row.
    return delete(table, null, null);
  }

  public Cursor rawQuerySql(String sql) {
    return rawQuery(sql, null);
  }

  public long countRows(String table) {
    // Unlike the other wrappers, this passes the field without a null check, so openDatabase must
    // have run first.
    return DatabaseUtils.queryNumEntries(database, table);
  }

  public boolean isOpen() {
    return database != null && database.isOpen();
  }

  void setListener(DatabaseListener listener) {
    this.listener = listener;
  }
}
