/*
 * Implements AppPermRelationDao on the RoomDatabase given to the constructor. Writes use
 * statements prepared once in the constructor, and each write runs in its own transaction. Reads
 * borrow a pooled query, bind the argument and walk the cursor, then close the cursor and release
 * the query in finally, so neither is left open when a read throws. Both reads join to
 * Application, so only relations whose applicationId matches an existing Application row are
 * returned or counted.
 */
package com.calrodor.permission.data.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class AppPermRelationDao_Impl implements AppPermRelationDao {
  private final RoomDatabase __db;

  /**
   * Its INSERT OR REPLACE means a row clashing on _id or on the unique (applicationId, permission)
   * index replaces the old row instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAppPermRelation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByApplicationId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AppPermRelationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppPermRelation = new EntityInsertionAdapter<AppPermRelation>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a row id of 0 into NULL so SQLite assigns a fresh _id; any other id
        // is stored as given.
        return "INSERT OR REPLACE INTO `AppPermRelation`(`_id`,`applicationId`,`permission`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppPermRelation value) {
        stmt.bindLong(1, value.getRowId());
        stmt.bindLong(2, value.getApplicationId());
        // A null permission binds SQL NULL, which the table's NOT NULL permission column rejects.
        if (value.getPermission() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPermission());
        }
      }
    };
    this.__preparedStmtOfDeleteByApplicationId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AppPermRelation WHERE applicationId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AppPermRelation";
        return _query;
      }
    };
  }

  @Override
  public int countByPackageName(String packageName) {
    final String _sql = "SELECT COUNT(*) FROM AppPermRelation JOIN Application ON AppPermRelation.applicationId = Application._id WHERE Application.packageName = ?";
    // Borrows a query with one argument slot from Room's pool; it goes back through release once
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null package name binds NULL, and packageName = NULL matches no row, so the result is 0.
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(AppPermRelation appPermRelation) {
    // setTransactionSuccessful has to run before endTransaction, otherwise the insert is rolled
    // back; the returned value is the new row's id.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAppPermRelation.insertAndReturnId(appPermRelation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AppPermRelation> getByApplicationId(int applicationId) {
    final String _sql = "SELECT AppPermRelation._id, AppPermRelation.applicationId, AppPermRelation.permission FROM AppPermRelation JOIN Application ON AppPermRelation.applicationId = Application._id WHERE Application._id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, applicationId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfApplicationId = _cursor.getColumnIndexOrThrow("applicationId");
      final int _cursorIndexOfPermission = _cursor.getColumnIndexOrThrow("permission");
      // Presized to the row count; no matching rows gives an empty list, not null.
      final List<AppPermRelation> _result = new ArrayList<AppPermRelation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppPermRelation _item;
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        final int _tmpApplicationId;
        _tmpApplicationId = _cursor.getInt(_cursorIndexOfApplicationId);
        final String _tmpPermission;
        _tmpPermission = _cursor.getString(_cursorIndexOfPermission);
        _item = new AppPermRelation(_tmpRowId,_tmpApplicationId,_tmpPermission);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByApplicationId(int applicationId) {
    // Acquired before the transaction and released after endTransaction in finally, so the shared
    // statement is handed back for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByApplicationId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, applicationId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByApplicationId.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // Same acquire, transaction and release order as deleteByApplicationId, with nothing to bind.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
