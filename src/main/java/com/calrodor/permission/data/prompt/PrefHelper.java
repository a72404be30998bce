/*
 * Wraps the default SharedPreferences with typed getters and setters for first-run flags, the
 * launch count, the rate-prompt state, the update notice and a set of favourite package names.
 * Each setter writes one key through apply: the new value is readable at once, and the disk write
 * happens later. Getters supply a default for keys never written. The update notice also compares
 * a stored number with the installed version code read from the PackageManager.
 */
package com.calrodor.permission.data.prompt;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.calrodor.permission.util.AndroidUtilsKt;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's settings and prompt state, kept in the default preferences.
 */
public final class PrefHelper {
    /**
     * These key strings name the stored values. Renaming one leaves the old value unread, and the
     * setting falls back to its default.
     */
    private static final String KEY_FIRST_TIME = "first_time";
    private static final String KEY_TUTORIAL_SHOWN = "tutorial_shown";
    private static final String KEY_LARGE_HEAP = "large_heap";
    private static final String KEY_APK_DELETED = "apk_deleted";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_RATE_THRESHOLD = "rate_threshold";
    private static final String KEY_RATE_DONE = "rate_done";
    private static final String KEY_UPDATE_NOTICE_DUE = "update_notice_due";
    private static final String KEY_UPDATE_NOTICE_VERSION = "update_notice_version";
    private static final String KEY_FAVORITES = "favorites";

    /** Launches before the rate dialog first shows */
    private static final int DEFAULT_RATE_THRESHOLD = 5;

    /**
     * Kept to read this app's own version code.
     */
    private final Context context;
    private final SharedPreferences preferences;

    public PrefHelper(Context context) {
        this.context = context;
        this.preferences = AndroidUtilsKt.getDefaultPreferences(context);
    }

    public boolean isFirstTime() {
        // Reads true until setFirstTime(false) has been stored.
        return preferences.getBoolean(KEY_FIRST_TIME, true);
    }

    public void setFirstTime(boolean firstTime) {
        preferences.edit().putBoolean(KEY_FIRST_TIME, firstTime).apply();
    }

    public void setTutorialShown(boolean shown) {
        preferences.edit().putBoolean(KEY_TUTORIAL_SHOWN, shown).apply();
    }

    public void setLargeHeap(boolean largeHeap) {
        preferences.edit().putBoolean(KEY_LARGE_HEAP, largeHeap).apply();
    }

    public boolean isApkDeleted() {
        return preferences.getBoolean(KEY_APK_DELETED, false);
    }

    public void setApkDeleted(boolean deleted) {
        preferences.edit().putBoolean(KEY_APK_DELETED, deleted).apply();
    }

    public int getLaunchCount() {
        return preferences.getInt(KEY_LAUNCH_COUNT, 0);
    }

    public void setLaunchCount(int count) {
        preferences.edit().putInt(KEY_LAUNCH_COUNT, count).apply();
    }

    public int getRateThreshold() {
        return preferences.getInt(KEY_RATE_THRESHOLD, DEFAULT_RATE_THRESHOLD);
    }

    public void setRateThreshold(int threshold) {
        preferences.edit().putInt(KEY_RATE_THRESHOLD, threshold).apply();
    }

    public boolean isRatePromptDone() {
        return preferences.getBoolean(KEY_RATE_DONE, false);
    }

    public void setRatePromptDone(boolean done) {
        preferences.edit().putBoolean(KEY_RATE_DONE, done).apply();
    }

    /**
     * The update notice is due when it was set due, or has not been shown for this version yet.
     */
    public boolean isUpdateNoticeDue() {
        // Example: the due flag is false, the stored version is 12 and the installed code is 13,
        // so the notice is due. After markUpdateNoticeShown stores 13, it stays hidden until the
        // version changes or the flag is set. Before any notice is shown the stored value is -1,
        // so the notice is due.
        return preferences.getBoolean(KEY_UPDATE_NOTICE_DUE, false)
                || preferences.getInt(KEY_UPDATE_NOTICE_VERSION, -1) != getVersionCode();
    }

    public void setUpdateNoticeDue(boolean due) {
        preferences.edit().putBoolean(KEY_UPDATE_NOTICE_DUE, due).apply();
    }

    public void markUpdateNoticeShown() {
        // Stores the current version code, which isUpdateNoticeDue compares against.
        preferences.edit().putInt(KEY_UPDATE_NOTICE_VERSION, getVersionCode()).apply();
    }

    public boolean isFavorited(String packageName) {
        // An absent key reads as an empty set, so at first nothing is favourited.
        return preferences.getStringSet(KEY_FAVORITES, new HashSet<String>()).contains(packageName);
    }

    public void setFavorited(String packageName, boolean favorited) {
        // The returned set must not be changed in place, so a copy is written back.
        Set<String> favorites = new HashSet<>(preferences.getStringSet(KEY_FAVORITES, new HashSet<String>()));
        // Adding a name already present or removing one that is absent leaves the set unchanged.
        if (favorited) {
            favorites.add(packageName);
        } else {
            favorites.remove(packageName);
        }
        preferences.edit().putStringSet(KEY_FAVORITES, favorites).apply();
    }

    private int getVersionCode() {
        try {
            // Flags 0 asks for no extra package data; only versionCode is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to 0 when this package can't be found; 0 still differs from the -1
            // default, so the notice counts as due.
            return 0;
        }
    }
}
