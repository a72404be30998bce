/*
 * Supplies the ApkFile for the detail screen by passing the current activity to the presenter
 * module's provider method. get simply delegates to provideAppInfo.
 */
package com.calrodor.permission.ui.detail;

import com.calrodor.permission.data.apps.ApkFile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppInfoFactory implements Factory<ApkFile> {
    private final Provider<AppDetailActivity> activityProvider;

    public AppInfoFactory(Provider<AppDetailActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static AppInfoFactory create(Provider<AppDetailActivity> activityProvider) {
        return new AppInfoFactory(activityProvider);
    }

    @Override

    public ApkFile get()  {
        return provideAppInfo();
    }

    public ApkFile provideAppInfo() {
        // The activity is fetched again on every call. A null result from the module turns into a
        // NullPointerException that carries this message.
        return Preconditions.checkNotNull(AppDetailPresenterModule.provideAppInfo(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
