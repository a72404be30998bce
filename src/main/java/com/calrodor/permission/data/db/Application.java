/*
 * Holds one immutable row of the Application table, keyed by row id: package name, label, version
 * code and name, a system flag and extra text. A shared sentinel built with row id -1 and fixed
 * field values stands for a missing app. isEmpty compares against that sentinel by value through
 * equals, which checks all seven fields. hashCode mixes the same seven fields, so equal objects
 * hash equal.
 */
package com.calrodor.permission.data.db;

import android.text.TextUtils;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class Application {
    public static final Companion Companion = new Companion();

    /**
     * Built on first request; LazyKt.lazy without a mode synchronizes creation, so every caller
     * gets the same instance.
     */
    private static final Lazy<Application> emptyApp =
            LazyKt.lazy(() -> new Application(-1, "", "", 0, "", false, ""));

    private final int rowId;

    // 包名
    private final String packageName;

    // 应用名
    private final String label;

    // 版本号
    private final int versionCode;

    // 版本名
    private final String versionName;

    // 是否为系统应用
    private final boolean isSystem;

    // 额外信息
    private final String more;

    public Application(int rowId, String packageName, String label, int versionCode, String versionName,
                       boolean isSystem, String more) {
        this.rowId = rowId;
        this.packageName = packageName;
        this.label = label;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.isSystem = isSystem;
        this.more = more;
    }

    /**
     * 是否空应用
     */
    public final boolean isEmpty() {
        // Compares by value, so any Application whose seven fields all equal the sentinel's counts
        // as empty, not only the shared instance itself.
        return this.equals(Companion.getEmptyApp());
    }

    public final int getRowId() {
        return rowId;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final String getLabel() {
        return label;
    }

    public final int getVersionCode() {
        return versionCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Application) {
                Application other = (Application) o;
                if (rowId == other.rowId && TextUtils.equals(packageName, other.packageName)
                        && TextUtils.equals(label, other.label) && versionCode == other.versionCode
                        && TextUtils.equals(versionName, other.versionName) && isSystem == other.isSystem
                        && TextUtils.equals(more, other.more)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final String getVersionName() {
        return versionName;
    }

    public final boolean isSystem() {
        return isSystem;
    }

    public final String getMore() {
        return more;
    }

    @Override
    public int hashCode() {
        // Each step adds one field and multiplies by 31, in the same field order equals checks;
        // null strings add 0 and isSystem adds 1 or 0.
        int result = rowId * 31;
        result = (result + (packageName != null ? packageName.hashCode() : 0)) * 31;
        result = ((result + (label != null ? label.hashCode() : 0)) * 31 + versionCode) * 31;
        result = (result + (versionName != null ? versionName.hashCode() : 0)) * 31;
        result = (result + (isSystem ? 1 : 0)) * 31;
        return result + (more != null ? more.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Application(_id=" + rowId + ", packageName=" + packageName + ", label=" + label + ", versionCode=" + versionCode
                + ", versionName=" + versionName + ", isSystem=" + isSystem + ", more=" + more + ")";
    }

    public static final class Companion {
        private Companion() {}

        public final Application getEmptyApp() {
            // Returns the one lazily built sentinel on every call.
            return emptyApp.getValue();
        }
    }
}
