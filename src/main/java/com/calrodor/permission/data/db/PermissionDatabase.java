/*
 * Declares the Room database with four DAO accessors and a companion that builds it. getInstance
 * builds the database file named permission_db from the application context. It registers
 * PermissionDatabaseOpenCallback, whose onCreate runs when the file is first created.
 */
package com.calrodor.permission.data.db;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

public abstract class PermissionDatabase extends RoomDatabase {
    public static final Companion Companion = new Companion();

    public abstract ApplicationDao getApplicationDao();
    public abstract PermissionDao getPermissionDao();
    public abstract PermissionGroupDao getPermissionGroupDao();
    public abstract AppPermRelationDao getAppPermRelationDao();

    public static final class Companion {
        private Companion() {}

        public final PermissionDatabase getInstance(Context context) {
            return Room.databaseBuilder(context.getApplicationContext(), PermissionDatabase.class, "permission_db")
                    .addCallback(new PermissionDatabaseOpenCallback())
                    .build();
        }
    }
}
