/*
 * Dagger factory that builds an AppDetailPresenter from four providers. Each get() pulls a value
 * from every provider and constructs a new presenter, so the repository, preferences, app and apk
 * are resolved at that moment rather than when the factory is made.
 */
package com.calrodor.permission.ui.detail;

import com.calrodor.permission.data.apps.ApkFile;
import com.calrodor.permission.data.apps.VisibleApp;
import com.calrodor.permission.data.prompt.PrefHelper;
import com.calrodor.permission.data.repository.PermissionRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new AppDetailPresenter on every get(); the component caches it per activity.
 */
public final class AppDetailPresenterFactory implements Factory<AppDetailPresenter> {
    private final Provider<PermissionRepository> repositoryProvider;

    private final Provider<PrefHelper> prefHelperProvider;

    /**
     * Providers are only asked inside get(), so the activity's intent extras are read when the
     * presenter is needed.
     */
    private final Provider<VisibleApp> appProvider;

    private final Provider<ApkFile> apkProvider;

    public AppDetailPresenterFactory(Provider<PermissionRepository> repositoryProvider, Provider<PrefHelper> prefHelperProvider,
                                     Provider<VisibleApp> appProvider, Provider<ApkFile> apkProvider) {
        this.repositoryProvider = repositoryProvider;
        this.prefHelperProvider = prefHelperProvider;
        this.appProvider = appProvider;
        this.apkProvider = apkProvider;
    }

    public static AppDetailPresenterFactory create(Provider<PermissionRepository> repositoryProvider, Provider<PrefHelper> prefHelperProvider,
                                                   Provider<VisibleApp> appProvider, Provider<ApkFile> apkProvider) {
        // Same as the constructor; neither one calls the providers.
        return new AppDetailPresenterFactory(repositoryProvider, prefHelperProvider, appProvider, apkProvider);
    }

    @Override
    public AppDetailPresenter get() {
        // Argument order must match the presenter's constructor: repository, preferences, app,
        // then apk.
        return new AppDetailPresenter(repositoryProvider.get(), prefHelperProvider.get(), appProvider.get(), apkProvider.get());
    }
}
