/*
 * Looks up resources, app icons, and permission-group icons and labels from the system, returning
 * a fallback instead of failing when a name is unknown. The group helpers share findGroup, whose
 * null result selects the fallback path.
 */
package com.calrodor.permission.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;

import com.calrodor.permission.other.R;

import java.util.Locale;

/**
 * Icons, labels and resources looked up by name, each with a fallback.
 */
public final class AppIcons {
    private AppIcons() {
    }

    /**
     * The id of the app's resource of that name and type, or the fallback when there is none.
     */
    public static int findResource(Context context, String name, String type, int fallback) {
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        // getIdentifier returns 0 when nothing matches, so a name like ic_missing of type drawable
        // yields the fallback.
        return id != 0 ? id : fallback;
    }

    public static String getApkMimeType() {
        // The standard MIME type of Android package files.
        return "application/vnd.android.package-archive";
    }

    public static Drawable loadIcon(PackageManager packageManager, String packageName, Drawable fallback) {
        try {
            return packageManager.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown or uninstalled package gets the fallback drawable.
            return fallback;
        }
    }

    public static Drawable loadDrawable(Context context, int id) {
        return AppCompatResources.getDrawable(context, id);
    }

    public static Drawable getIcon(Context context, String groupName) {
        PermissionGroupInfo info = findGroup(context, groupName);
        // Unknown groups get the app's generic group icon.
        return info != null ? info.loadIcon(context.getPackageManager()) : loadDrawable(context, R.drawable.ic_group);
    }

    /**
     * The system's label of the group; a group the system does not know is named from its last
     * part, "android.permission-group.CALL_LOG" as "Call log".
     */
    public static String getLabel(Context context, String groupName) {
        PermissionGroupInfo info = findGroup(context, groupName);
        if (info != null) {
            return info.loadLabel(context.getPackageManager()).toString();
        }
        // Only the text after the last dot is used. A name without a dot has lastIndexOf -1, so
        // the whole name is taken, and MY_GROUP gives My group.
        String words = groupName.substring(groupName.lastIndexOf('.') + 1).replace('_', ' ').toLowerCase(Locale.ROOT);
        // A name ending in a dot leaves no words and is returned unchanged.
        return words.isEmpty() ? groupName : words.substring(0, 1).toUpperCase(Locale.ROOT) + words.substring(1);
    }

    private static PermissionGroupInfo findGroup(Context context, String groupName) {
        try {
            return context.getPackageManager().getPermissionGroupInfo(groupName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
