/*
 * Seeds the PermissionGroup, Permission and PermGroupRelation tables from a fixed table of groups
 * and their dangerous permissions. perform walks each row once. It inserts the group name, then
 * every permission name after it, and links each new permission id to the group id in
 * PermGroupRelation. All inserts share one transaction, so a failure leaves none of the rows
 * behind. The tables must already exist when perform runs, because nothing here creates them.
 */
package com.calrodor.permission.data.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Fills a new database with the platform's dangerous permissions and the groups they belong to,
 * so that the groups can be counted from the database.
 */
public final class MigrationStep {
    /**
     * The single shared instance through which perform is called, as
     * MigrationStep.Companion.perform(db).
     */
    public static final Companion Companion = new Companion();

    /**
     * Each row is a group followed by its dangerous permissions.
     */
    private static final String[][] DANGEROUS_GROUPS = {
            {"android.permission-group.CALENDAR",
                    "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"},
            {"android.permission-group.CALL_LOG",
                    "android.permission.READ_CALL_LOG", "android.permission.WRITE_CALL_LOG",
                    "android.permission.PROCESS_OUTGOING_CALLS"},
            {"android.permission-group.CAMERA",
                    "android.permission.CAMERA"},
            {"android.permission-group.CONTACTS",
                    "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS",
                    "android.permission.GET_ACCOUNTS"},
            {"android.permission-group.LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_BACKGROUND_LOCATION"},
            {"android.permission-group.MICROPHONE",
                    "android.permission.RECORD_AUDIO"},
            {"android.permission-group.PHONE",
                    "android.permission.READ_PHONE_STATE", "android.permission.READ_PHONE_NUMBERS",
                    "android.permission.CALL_PHONE", "android.permission.ANSWER_PHONE_CALLS",
                    "com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission.USE_SIP"},
            {"android.permission-group.SENSORS",
                    "android.permission.BODY_SENSORS"},
            {"android.permission-group.SMS",
                    "android.permission.SEND_SMS", "android.permission.RECEIVE_SMS",
                    "android.permission.READ_SMS", "android.permission.RECEIVE_WAP_PUSH",
                    "android.permission.RECEIVE_MMS"},
            {"android.permission-group.STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
    };

    private MigrationStep() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final void perform(SupportSQLiteDatabase db) {
            db.beginTransaction();
            try {
                // The first entry of each row becomes a PermissionGroup and the rest become
                // Permission rows in the listed order. A row holding only a group name would add a
                // group with no permissions. Each permission name appears in one row only, so each
                // is inserted once.
                for (String[] group : DANGEROUS_GROUPS) {
                    // The returned row id is the new group's _id, reused for every relation row of
                    // this group.
                    long groupId = insertName(db, "PermissionGroup", group[0]);
                    for (int i = 1; i < group.length; i++) {
                        ContentValues relation = new ContentValues(2);
                        // The permission row is inserted first so its new id can go straight into
                        // the relation that links it to the group.
                        relation.put("permissionId", insertName(db, "Permission", group[i]));
                        relation.put("permissionGroupId", groupId);
                        db.insert("PermGroupRelation", SQLiteDatabase.CONFLICT_ABORT, relation);
                    }
                }
                // Marked successful only after every row is in; if any insert throws,
                // endTransaction rolls all of them back.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        /**
         * Inserts a row with only the name column set and returns SQLite's row id for it, which
         * the callers store as a foreign key.
         */
        private long insertName(SupportSQLiteDatabase db, String table, String name) {
            ContentValues values = new ContentValues(1);
            values.put("name", name);
            return db.insert(table, SQLiteDatabase.CONFLICT_ABORT, values);
        }
    }
}
