/*
 * Dagger factory for the favourite flag, delegating to AppDetailPresenterModule.provideFlag with
 * the activity from its provider on every get().
 */
package com.calrodor.permission.ui.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads the favourite flag from the activity on every get(); the component caches it.
 */
public final class FlagFactory implements Factory<AtomicBoolean> {
    private final Provider<AppDetailActivity> activityProvider;

    public FlagFactory(Provider<AppDetailActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static FlagFactory create(Provider<AppDetailActivity> activityProvider) {
        return new FlagFactory(activityProvider);
    }

    @Override
    public AtomicBoolean get() {
        // checkNotNull throws with this message on null, but provideFlag always builds a new
        // AtomicBoolean, so it does not fire here.
        return Preconditions.checkNotNull(AppDetailPresenterModule.provideFlag(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
