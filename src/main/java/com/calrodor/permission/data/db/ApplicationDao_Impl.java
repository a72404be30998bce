/*
 * Implements ApplicationDao over a RoomDatabase with hand-written SQL. Inserts and deletes each
 * run in a transaction on prepared statements kept in fields. Reads build a RoomSQLiteQuery, run
 * it through queryApplications or queryInt, and map the rows to Application objects or a single
 * number. Queries that filter by a list of ids expand one placeholder per id through bindIds. The
 * excluding builder adds a bound LIMIT, so findExcluding and countExcluding share it. Every
 * acquired statement and cursor is released or closed in a finally block, so nothing stays open
 * when a query throws.
 */
package com.calrodor.permission.data.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ApplicationDao_Impl implements ApplicationDao {
  /**
   * Every query and transaction goes through this database; the three statement holders below are
   * tied to it at construction.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfApplication;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ApplicationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Builds the insert once. bind fills its seven placeholders in column order, so a new column
    // must go into both the SQL and bind at the same position.
    this.__insertionAdapterOfApplication = new EntityInsertionAdapter<Application>(__db) {
      @Override
      public String createQuery() {
        // A rowId of 0 becomes NULL, so SQLite assigns a new _id; a stored rowId replaces that row.
        return "INSERT OR REPLACE INTO `Application`(`_id`,`packageName`,`label`,`versionCode`,`versionName`,`isSystem`,`more`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Application value) {
        stmt.bindLong(1, value.getRowId());
        bindString(stmt, 2, value.getPackageName());
        bindString(stmt, 3, value.getLabel());
        stmt.bindLong(4, value.getVersionCode());
        bindString(stmt, 5, value.getVersionName());
        // SQLite has no boolean type, so isSystem is stored as 1 or 0; queryApplications reads any
        // nonzero value back as true.
        stmt.bindLong(6, value.isSystem() ? 1 : 0);
        bindString(stmt, 7, value.getMore());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Application WHERE _id = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Application";
      }
    };
  }

  /**
   * A null string becomes SQL NULL, because a statement's bindString rejects null.
   */
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public long insert(Application application) {
    // The insert runs in its own transaction. When the caller already holds one, as the
    // repository's sync does, this one nests and commits only with the outer transaction.
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the added or replaced row; callers use it as the
      // application's _id.
      long _result = __insertionAdapterOfApplication.insertAndReturnId(application);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Application findByPackageName(String packageName) {
    // The 1 is the number of placeholders the pooled query must hold.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Application WHERE packageName = ? LIMIT 1", 1);
    // A null name binds NULL, and packageName = NULL is never true in SQL, so that lookup finds
    // nothing.
    if (packageName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, packageName);
    }
    // No match gives null.
    final List<Application> _result = queryApplications(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<Application> findByIds(List<Integer> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Application WHERE _id IN (");
    // Adds one ? per id. With an empty list the SQL reads IN (), which SQLite accepts and which
    // matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    // The argument count equals ids.size(), matching the placeholders that bindIds fills next.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), ids.size());
    bindIds(_statement, ids);
    return queryApplications(_statement);
  }

  @Override
  public void deleteById(int rowId) {
    // The shared statement is acquired on each call and released in finally, so a later call can
    // reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, rowId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<Application> findExcluding(int limit, List<Integer> ids) {
    // An empty end leaves the SQL as the select, the NOT IN filter and LIMIT.
    return queryApplications(excluding("SELECT * FROM Application", "", limit, ids));
  }

  @Override
  public int count() {
    // COUNT(*) always yields exactly one row, which queryInt reads.
    return queryInt(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Application", 0));
  }

  @Override
  public int countExcluding(int limit, List<Integer> ids) {
    // The LIMIT sits inside the subquery, so it caps the rows before they are counted. Example: 10
    // rows, ids [1, 2], limit 5 gives at most 5 of the 8 other rows, so the result is 5. On the
    // outer query the LIMIT would only cap the single count row.
    return queryInt(excluding("SELECT COUNT(*) FROM (SELECT _id FROM Application", ")", limit, ids));
  }

  @Override
  public void deleteAll() {
    // While relation rows point at an application, foreign keys block this delete.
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

  /**
   * The select, limited to rows whose _id is none of the ids and to at most limit rows, then the
   * end; every value is bound.
   */
  private static RoomSQLiteQuery excluding(String select, String end, int limit, List<Integer> ids) {
    // Example: ids [4, 7] with limit 20 builds "select WHERE _id NOT IN (?,?) LIMIT ?" plus end,
    // with 4 and 7 at indices 1 and 2 and 20 at index 3. An empty list gives NOT IN (), which
    // every row passes.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(select).append(" WHERE _id NOT IN (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(") LIMIT ?").append(end);
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), ids.size() + 1);
    bindIds(_statement, ids);
    // The limit always takes the index right after the last id, matching the trailing placeholder.
    _statement.bindLong(ids.size() + 1, limit);
    return _statement;
  }

  /**
   * Binds the ids to the first placeholders, from index 1 on; a null id binds NULL.
   */
  private static void bindIds(RoomSQLiteQuery statement, List<Integer> ids) {
    // SQLite argument indices start at 1, so the first id goes to index 1.
    int _argIndex = 1;
    for (Integer _item : ids) {
      if (_item == null) {
        statement.bindNull(_argIndex);
      } else {
        // The Integer is unboxed and bound as a long.
        statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
  }

  private int queryInt(RoomSQLiteQuery statement) {
    final Cursor _cursor = __db.query(statement);
    try {
      // A result with no row gives 0 instead of throwing.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      // These run even when reading fails. The statement goes back to the pool and must not be
      // used afterwards.
      _cursor.close();
      statement.release();
    }
  }

  private List<Application> queryApplications(RoomSQLiteQuery statement) {
    final Cursor _cursor = __db.query(statement);
    try {
      // Columns are looked up by name because SELECT * fixes no order; a missing column throws
      // before any row is read.
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
      final int _cursorIndexOfVersionCode = _cursor.getColumnIndexOrThrow("versionCode");
      final int _cursorIndexOfVersionName = _cursor.getColumnIndexOrThrow("versionName");
      final int _cursorIndexOfIsSystem = _cursor.getColumnIndexOrThrow("isSystem");
      final int _cursorIndexOfMore = _cursor.getColumnIndexOrThrow("more");
      // The list is sized to the row count, so it never needs to grow.
      final List<Application> _result = new ArrayList<Application>(_cursor.getCount());
      // The cursor starts before the first row, so each row is read once; an empty result gives an
      // empty list.
      while (_cursor.moveToNext()) {
        _result.add(new Application(_cursor.getInt(_cursorIndexOfRowId),
            _cursor.getString(_cursorIndexOfPackageName),
            _cursor.getString(_cursorIndexOfLabel),
            _cursor.getInt(_cursorIndexOfVersionCode),
            _cursor.getString(_cursorIndexOfVersionName),
            _cursor.getInt(_cursorIndexOfIsSystem) != 0,
            _cursor.getString(_cursorIndexOfMore)));
      }
      return _result;
    } finally {
      _cursor.close();
      statement.release();
    }
  }
}
