package com.calrodor.permission;

import com.calrodor.permission.data.prompt.PrefHelper;

/**
 * Injects the preference helper into {@link App}.
 */
public final class AppFieldInjector {

    /**
     * Plain field assignment with no null check. It must run before App.onCreate() reads
     * mPrefHelper.
     */
    public static void injectPrefHelper(App instance, PrefHelper mPrefHelper) {
        instance.mPrefHelper = mPrefHelper;
    }
}
