/*
 * Read access to the names stored in the Permission table.
 */
package com.calrodor.permission.data.db;

import java.util.List;

public interface PermissionDao {

    /**
     * Names of every stored permission: the platform's dangerous ones.
     */
    List<String> getAllNames();
}
