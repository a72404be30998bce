/*
 * Immutable row of the PermissionGroup table. It holds the _id that relation rows and the group
 * queries refer to, and the group's name.
 */
package com.calrodor.permission.data.db;

/**
 * Entity of the PermissionGroup table: one platform permission group, such as
 * android.permission-group.CAMERA.
 */
public final class PermissionGroup {
    private final int id;

    private final String name;

    public PermissionGroup(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }
}
