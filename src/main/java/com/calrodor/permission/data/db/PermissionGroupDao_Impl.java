/*
 * Implements PermissionGroupDao with two reads. One returns the groups ordered by name. The other
 * returns the distinct application ids reached from a group through PermGroupRelation, Permission
 * and AppPermRelation. Both close their cursor and release their statement in finally.
 */
package com.calrodor.permission.data.db;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class PermissionGroupDao_Impl implements PermissionGroupDao {
  private final RoomDatabase __db;

  public PermissionGroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<PermissionGroup> getAll() {
    // The columns are named explicitly, so each row can be read by position: 0 for _id, 1 for
    // name.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT _id, name FROM PermissionGroup ORDER BY name", 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<PermissionGroup> _result = new ArrayList<PermissionGroup>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new PermissionGroup(_cursor.getInt(0), _cursor.getString(1)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Integer> findApplicationIds(int groupId) {
    // Relations keep the permission as text, so they are joined to Permission by name.
    final String _sql = "SELECT DISTINCT AppPermRelation.applicationId FROM AppPermRelation"
        + " JOIN Permission ON AppPermRelation.permission = Permission.name"
        + " JOIN PermGroupRelation ON PermGroupRelation.permissionId = Permission._id"
        + " WHERE PermGroupRelation.permissionGroupId = ?";
    // DISTINCT counts each app once. An app asking for READ_CALENDAR and WRITE_CALENDAR yields two
    // joined rows for the calendar group but appears once, so the list size counts apps, not
    // permissions.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, groupId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.getInt(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
