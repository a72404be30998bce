/*
 * Static provider methods that read the detail screen's inputs from the extras of the intent that
 * started the activity, plus the favourite flag from the preferences.
 */
package com.calrodor.permission.ui.detail;

import com.calrodor.permission.data.apps.ApkFile;
import com.calrodor.permission.data.apps.VisibleApp;
import com.calrodor.permission.data.prompt.PrefHelper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * What the detail screen shows, read from the intent that started it.
 */
public final class AppDetailPresenterModule {
    /**
     * Never instantiated; only the static methods are used.
     */
    private AppDetailPresenterModule() {
    }

    /**
     * The APK file shown, or the empty placeholder when an installed app is shown.
     */
    public static ApkFile provideAppInfo(AppDetailActivity activity) {
        ApkFile apk = activity.getIntent().getParcelableExtra(AppDetailActivity.EXTRA_APK);
        // A missing EXTRA_APK yields the placeholder, which makes the presenter load the installed
        // app instead of a file.
        return apk != null ? apk : ApkFile.Companion.getEmptyFile();
    }

    public static VisibleApp provideVisibleApp(AppDetailActivity activity) {
        // Null when the extra is missing; VisibleAppFactory turns that into an exception.
        return activity.getIntent().getParcelableExtra(AppDetailActivity.EXTRA_APP);
    }

    /**
     * Whether the app is a favourite, as the preferences keep it.
     */
    public static AtomicBoolean provideFlag(AppDetailActivity activity) {
        // Reads the app again through provideVisibleApp, so a missing EXTRA_APP fails here on
        // getPackageName. The AtomicBoolean is a fresh copy of the stored flag, and setting it
        // does not write back to the preferences.
        return new AtomicBoolean(new PrefHelper(activity).isFavorited(provideVisibleApp(activity).getPackageName()));
    }
}
