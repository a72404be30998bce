/*
 * Builds the SQLite open helper for PermissionDatabase and hands out its DAOs. createOpenHelper
 * wraps a RoomOpenHelper delegate that creates the five tables with their unique indexes and can
 * drop them. The delegate also runs the registered callbacks on create and open, and checks the
 * on-disk schema after a migration. The same identity hash string is written into
 * room_master_table and passed to RoomOpenHelper, so Room can tell whether an existing file
 * matches this schema. Each DAO getter creates its implementation once on first use and caches it
 * in a volatile field; every DAO shares this database object for queries and transactions.
 */
package com.calrodor.permission.data.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class PermissionDatabase_Impl extends PermissionDatabase {
  /**
   * Cached DAO instances; volatile, so a DAO built under the lock by one thread is seen fully
   * built by threads reading outside it.
   */
  private volatile ApplicationDao _applicationDao;

  private volatile PermissionDao _permissionDao;

  private volatile PermissionGroupDao _permissionGroupDao;

  private volatile AppPermRelationDao _appPermRelationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version the callback reports; the open helper compares it with the
    // file's stored version to choose between creating, upgrading or just opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL, and an _id given as NULL (as the inserts do for a row id of 0)
        // gets a fresh autoincrement id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Application` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packageName` TEXT NOT NULL, `label` TEXT NOT NULL, `versionCode` INTEGER NOT NULL, `versionName` TEXT NOT NULL, `isSystem` INTEGER NOT NULL, `more` TEXT NOT NULL)");
        // The unique index allows at most one row per package name; each later unique index does
        // the same for its table's name or id pair.
        _db.execSQL("CREATE UNIQUE INDEX `index_Application_packageName` ON `Application` (`packageName`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Permission` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX `index_Permission_name` ON `Permission` (`name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PermissionGroup` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX `index_PermissionGroup_name` ON `PermissionGroup` (`name`)");
        // Relation tables point at parent rows by foreign key with NO ACTION. Once onOpen turns
        // foreign keys on, a parent row that is still referenced cannot be deleted, and a relation
        // cannot name a missing parent.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppPermRelation` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `applicationId` INTEGER NOT NULL, `permission` TEXT NOT NULL, FOREIGN KEY(`applicationId`) REFERENCES `Application`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE UNIQUE INDEX `index_AppPermRelation_applicationId_permission` ON `AppPermRelation` (`applicationId`, `permission`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PermGroupRelation` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `permissionId` INTEGER NOT NULL, `permissionGroupId` INTEGER NOT NULL, FOREIGN KEY(`permissionId`) REFERENCES `Permission`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`permissionGroupId`) REFERENCES `PermissionGroup`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE UNIQUE INDEX `index_PermGroupRelation_permissionId_permissionGroupId` ON `PermGroupRelation` (`permissionId`, `permissionGroupId`)");
        // Room keeps one bookkeeping row here holding the identity hash; INSERT OR REPLACE on its
        // fixed id overwrites that row rather than adding another.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d47434bc212ce6f132f69ad63ed251f4\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the five entity tables but leaves room_master_table in place.
        _db.execSQL("DROP TABLE IF EXISTS `Application`");
        _db.execSQL("DROP TABLE IF EXISTS `Permission`");
        _db.execSQL("DROP TABLE IF EXISTS `PermissionGroup`");
        _db.execSQL("DROP TABLE IF EXISTS `AppPermRelation`");
        _db.execSQL("DROP TABLE IF EXISTS `PermGroupRelation`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // RoomOpenHelper calls this after createAllTables, so each registered callback's onCreate,
        // run in registration order, sees the tables already made; this is how
        // PermissionDatabaseOpenCallback is reached.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the opened connection for the base class, then turns foreign key checks on. SQLite
        // leaves them off per connection by default, so without this step the constraints declared
        // in createAllTables are not enforced.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up invalidation tracking on this connection before the registered onOpen callbacks
        // run.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Room calls this after migrations. Each block builds the expected TableInfo for one
        // table, reads the real one from the file, and throws IllegalStateException showing both
        // if they differ. In each Column the boolean is NOT NULL and the last number is the
        // primary key position: 1 for _id and 0 for the rest.
        final HashMap<String, TableInfo.Column> _columnsApplication = new HashMap<String, TableInfo.Column>(7);
        _columnsApplication.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsApplication.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0));
        _columnsApplication.put("label", new TableInfo.Column("label", "TEXT", true, 0));
        _columnsApplication.put("versionCode", new TableInfo.Column("versionCode", "INTEGER", true, 0));
        _columnsApplication.put("versionName", new TableInfo.Column("versionName", "TEXT", true, 0));
        _columnsApplication.put("isSystem", new TableInfo.Column("isSystem", "INTEGER", true, 0));
        _columnsApplication.put("more", new TableInfo.Column("more", "TEXT", true, 0));
        // Application has no foreign keys and one unique index on packageName; the set capacities
        // match those counts.
        final HashSet<TableInfo.ForeignKey> _foreignKeysApplication = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApplication = new HashSet<TableInfo.Index>(1);
        _indicesApplication.add(new TableInfo.Index("index_Application_packageName", true, Arrays.asList("packageName")));
        final TableInfo _infoApplication = new TableInfo("Application", _columnsApplication, _foreignKeysApplication, _indicesApplication);
        final TableInfo _existingApplication = TableInfo.read(_db, "Application");
        if (! _infoApplication.equals(_existingApplication)) {
          throw new IllegalStateException("Migration didn't properly handle Application(com.calrodor.permission.data.db.Application).\n"
                  + " Expected:\n" + _infoApplication + "\n"
                  + " Found:\n" + _existingApplication);
        }
        final HashMap<String, TableInfo.Column> _columnsPermission = new HashMap<String, TableInfo.Column>(2);
        _columnsPermission.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsPermission.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPermission = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPermission = new HashSet<TableInfo.Index>(1);
        _indicesPermission.add(new TableInfo.Index("index_Permission_name", true, Arrays.asList("name")));
        final TableInfo _infoPermission = new TableInfo("Permission", _columnsPermission, _foreignKeysPermission, _indicesPermission);
        final TableInfo _existingPermission = TableInfo.read(_db, "Permission");
        if (! _infoPermission.equals(_existingPermission)) {
          throw new IllegalStateException("Migration didn't properly handle Permission(com.calrodor.permission.data.db.Permission).\n"
                  + " Expected:\n" + _infoPermission + "\n"
                  + " Found:\n" + _existingPermission);
        }
        final HashMap<String, TableInfo.Column> _columnsPermissionGroup = new HashMap<String, TableInfo.Column>(2);
        _columnsPermissionGroup.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsPermissionGroup.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPermissionGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPermissionGroup = new HashSet<TableInfo.Index>(1);
        _indicesPermissionGroup.add(new TableInfo.Index("index_PermissionGroup_name", true, Arrays.asList("name")));
        final TableInfo _infoPermissionGroup = new TableInfo("PermissionGroup", _columnsPermissionGroup, _foreignKeysPermissionGroup, _indicesPermissionGroup);
        final TableInfo _existingPermissionGroup = TableInfo.read(_db, "PermissionGroup");
        if (! _infoPermissionGroup.equals(_existingPermissionGroup)) {
          throw new IllegalStateException("Migration didn't properly handle PermissionGroup(com.calrodor.permission.data.db.PermissionGroup).\n"
                  + " Expected:\n" + _infoPermissionGroup + "\n"
                  + " Found:\n" + _existingPermissionGroup);
        }
        final HashMap<String, TableInfo.Column> _columnsAppPermRelation = new HashMap<String, TableInfo.Column>(3);
        _columnsAppPermRelation.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsAppPermRelation.put("applicationId", new TableInfo.Column("applicationId", "INTEGER", true, 0));
        _columnsAppPermRelation.put("permission", new TableInfo.Column("permission", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppPermRelation = new HashSet<TableInfo.ForeignKey>(1);
        // The expected foreign key has to match the declared one exactly, including both NO ACTION
        // rules, or validation fails.
        _foreignKeysAppPermRelation.add(new TableInfo.ForeignKey("Application", "NO ACTION", "NO ACTION", Arrays.asList("applicationId"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesAppPermRelation = new HashSet<TableInfo.Index>(1);
        _indicesAppPermRelation.add(new TableInfo.Index("index_AppPermRelation_applicationId_permission", true, Arrays.asList("applicationId", "permission")));
        final TableInfo _infoAppPermRelation = new TableInfo("AppPermRelation", _columnsAppPermRelation, _foreignKeysAppPermRelation, _indicesAppPermRelation);
        final TableInfo _existingAppPermRelation = TableInfo.read(_db, "AppPermRelation");
        if (! _infoAppPermRelation.equals(_existingAppPermRelation)) {
          throw new IllegalStateException("Migration didn't properly handle AppPermRelation(com.calrodor.permission.data.db.AppPermRelation).\n"
                  + " Expected:\n" + _infoAppPermRelation + "\n"
                  + " Found:\n" + _existingAppPermRelation);
        }
        final HashMap<String, TableInfo.Column> _columnsPermGroupRelation = new HashMap<String, TableInfo.Column>(3);
        _columnsPermGroupRelation.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsPermGroupRelation.put("permissionId", new TableInfo.Column("permissionId", "INTEGER", true, 0));
        _columnsPermGroupRelation.put("permissionGroupId", new TableInfo.Column("permissionGroupId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPermGroupRelation = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysPermGroupRelation.add(new TableInfo.ForeignKey("Permission", "NO ACTION", "NO ACTION", Arrays.asList("permissionId"), Arrays.asList("_id")));
        // PermGroupRelation must carry two foreign keys, one to Permission and one to
        // PermissionGroup, plus its unique pair index.
        _foreignKeysPermGroupRelation.add(new TableInfo.ForeignKey("PermissionGroup", "NO ACTION", "NO ACTION", Arrays.asList("permissionGroupId"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesPermGroupRelation = new HashSet<TableInfo.Index>(1);
        _indicesPermGroupRelation.add(new TableInfo.Index("index_PermGroupRelation_permissionId_permissionGroupId", true, Arrays.asList("permissionId", "permissionGroupId")));
        final TableInfo _infoPermGroupRelation = new TableInfo("PermGroupRelation", _columnsPermGroupRelation, _foreignKeysPermGroupRelation, _indicesPermGroupRelation);
        final TableInfo _existingPermGroupRelation = TableInfo.read(_db, "PermGroupRelation");
        if (! _infoPermGroupRelation.equals(_existingPermGroupRelation)) {
          throw new IllegalStateException("Migration didn't properly handle PermGroupRelation(com.calrodor.permission.data.db.PermGroupRelation).\n"
                  + " Expected:\n" + _infoPermGroupRelation + "\n"
                  + " Found:\n" + _existingPermGroupRelation);
        }
      }
    }, "d47434bc212ce6f132f69ad63ed251f4");
    // Opens the file named in the configuration, with the RoomOpenHelper above as its callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the database configuration, so the concrete helper is chosen when the
    // database is built, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Empties every table, the relations before the rows that they point at, in one transaction.
   */
  @Override
  public void clearAllTables() {
    // Fails on the main thread unless main-thread queries were allowed when the database was
    // built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    super.beginTransaction();
    try {
      // Children go first because foreign keys are on: deleting an Application, Permission or
      // PermissionGroup row while a relation row still points at it would fail.
      _db.execSQL("DELETE FROM `AppPermRelation`");
      _db.execSQL("DELETE FROM `PermGroupRelation`");
      _db.execSQL("DELETE FROM `Application`");
      _db.execSQL("DELETE FROM `Permission`");
      _db.execSQL("DELETE FROM `PermissionGroup`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Names the five tables Room watches, so observers of any of them are told when writes change
    // it.
    return new InvalidationTracker(this, "Application","Permission","PermissionGroup","AppPermRelation","PermGroupRelation");
  }

  @Override
  public ApplicationDao getApplicationDao() {
    // Double-checked locking: the usual path reads the volatile field without locking, and only
    // the first callers synchronize. The recheck inside the lock keeps racing threads from
    // building a second ApplicationDao_Impl.
    if (_applicationDao != null) {
      return _applicationDao;
    } else {
      synchronized(this) {
        if(_applicationDao == null) {
          _applicationDao = new ApplicationDao_Impl(this);
        }
        return _applicationDao;
      }
    }
  }

  @Override
  public PermissionDao getPermissionDao() {
    // Same lazy, lock-on-first-use pattern as getApplicationDao.
    if (_permissionDao != null) {
      return _permissionDao;
    } else {
      synchronized(this) {
        if(_permissionDao == null) {
          _permissionDao = new PermissionDao_Impl(this);
        }
        return _permissionDao;
      }
    }
  }

  @Override
  public PermissionGroupDao getPermissionGroupDao() {
    // Same pattern as getApplicationDao.
    if (_permissionGroupDao != null) {
      return _permissionGroupDao;
    } else {
      synchronized(this) {
        if(_permissionGroupDao == null) {
          _permissionGroupDao = new PermissionGroupDao_Impl(this);
        }
        return _permissionGroupDao;
      }
    }
  }

  @Override
  public AppPermRelationDao getAppPermRelationDao() {
    // Same pattern. The cached AppPermRelationDao_Impl prepares its statements in its constructor,
    // so caching it keeps those statements reused.
    if (_appPermRelationDao != null) {
      return _appPermRelationDao;
    } else {
      synchronized(this) {
        if(_appPermRelationDao == null) {
          _appPermRelationDao = new AppPermRelationDao_Impl(this);
        }
        return _appPermRelationDao;
      }
    }
  }
}
