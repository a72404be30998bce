/*
 * Implements PermissionDao by running one SELECT with no arguments over the Permission table and
 * copying the name of each row into a list.
 */
package com.calrodor.permission.data.db;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class PermissionDao_Impl implements PermissionDao {
  private final RoomDatabase __db;

  public PermissionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<String> getAllNames() {
    // Nothing is bound, so the query is acquired with 0 arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT name FROM Permission", 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Column 0 is name, the only selected column.
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are freed even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
