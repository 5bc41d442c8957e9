/*
 * Callback contract through which the open helper hands schema creation, upgrade and downgrade to
 * a handler.
 */
package com.nornera.android.core.data.local.database;

public interface DatabaseListener {
  void onCreate(DatabaseOpenHelper helper);

  void onUpgrade(DatabaseOpenHelper helper, int oldVersion, int newVersion);

  void onDowngrade(DatabaseOpenHelper helper, int oldVersion, int newVersion);
}
