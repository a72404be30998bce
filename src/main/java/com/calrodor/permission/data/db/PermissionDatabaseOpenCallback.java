/*
 * When Room first creates the database, calls the base hook and then
 * MigrationStep.Companion.perform on the new database.
 */
package com.calrodor.permission.data.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomDatabase;

public final class PermissionDatabaseOpenCallback extends RoomDatabase.Callback {
    PermissionDatabaseOpenCallback() {}

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        super.onCreate(db);
        MigrationStep.Companion.perform(db);
    }
}
