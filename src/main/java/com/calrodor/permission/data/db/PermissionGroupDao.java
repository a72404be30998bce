/*
 * Queries over the stored permission groups and over which applications fall into each group.
 */
package com.calrodor.permission.data.db;

import java.util.List;

public interface PermissionGroupDao {

    /**
     * Every stored group, by name.
     */
    List<PermissionGroup> getAll();

    /**
     * _id of each stored application that asks for at least one permission of the group.
     */
    List<Integer> findApplicationIds(int groupId);
}
