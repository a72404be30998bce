/*
 * Holds one row of the AppPermRelation table: its row id, the id of the owning Application row,
 * and a permission string. Instances are immutable; equality and hashing cover all three fields,
 * so rows differing only in row id are unequal.
 */
package com.calrodor.permission.data.db;

import android.text.TextUtils;

/**
 * ["应用-权限" 关系] 实体
 */
public final class AppPermRelation {
    /**
     * A value of 0 is bound as NULL on insert, letting the table assign the id.
     */
    private final int rowId;

    private final int applicationId;

    // 权限字符串
    private final String permission;

    public AppPermRelation(int rowId, int applicationId, String permission) {
        this.rowId = rowId;
        this.applicationId = applicationId;
        this.permission = permission;
    }

    public final int getRowId() {
        return rowId;
    }

    public final int getApplicationId() {
        return applicationId;
    }

    public final String getPermission() {
        return permission;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AppPermRelation) {
                AppPermRelation other = (AppPermRelation) o;
                if (rowId == other.rowId && applicationId == other.applicationId
                        && TextUtils.equals(permission, other.permission)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For rowId 1, applicationId 2 and a null permission: (1*31+2)*31 = 1023, plus 0.
        int result = (rowId * 31 + applicationId) * 31;
        return result + (permission != null ? permission.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "AppPermRelation(_id=" + rowId + ", applicationId=" + applicationId + ", permission=" + permission + ")";
    }
}
