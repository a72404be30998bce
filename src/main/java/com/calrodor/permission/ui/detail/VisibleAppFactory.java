/*
 * Dagger factory for the VisibleApp the detail screen shows, taken from the EXTRA_APP extra of
 * whichever activity the provider returns.
 */
package com.calrodor.permission.ui.detail;

import com.calrodor.permission.data.apps.VisibleApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the VisibleApp from the module's provideVisibleApp and queries the activity provider
 * anew on every get.
 */
public final class VisibleAppFactory implements Factory<VisibleApp> {
    private final Provider<AppDetailActivity> activityProvider;

    public VisibleAppFactory(Provider<AppDetailActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static VisibleAppFactory create(Provider<AppDetailActivity> activityProvider) {
        return new VisibleAppFactory(activityProvider);
    }

    @Override
    public VisibleApp get() {
        // get() defers to provideVisibleApp, so both paths share the null check below.
        return provideVisibleApp();
    }

    public VisibleApp provideVisibleApp() {
        // A null from the module throws with this message instead of being passed on.
        return Preconditions.checkNotNull(AppDetailPresenterModule.provideVisibleApp(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
