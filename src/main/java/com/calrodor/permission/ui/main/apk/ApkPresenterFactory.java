/*
 * Supplies ApkPresenter instances to Dagger. Each get() builds a new presenter and asks both
 * providers again, so nothing is cached here; any scoping comes from the component that uses this
 * factory. create is the static entry point, and newInstance holds the construction that get()
 * calls.
 */
package com.calrodor.permission.ui.main.apk;

import com.calrodor.permission.data.prompt.PrefHelper;
import com.calrodor.permission.data.repository.PermissionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApkPresenterFactory implements Factory<ApkPresenter> {
  private final Provider<PermissionRepository> permRepositoryProvider;

  private final Provider<PrefHelper> prefHelperProvider;

  public ApkPresenterFactory(Provider<PermissionRepository> permRepositoryProvider, Provider<PrefHelper> prefHelperProvider) {
    this.permRepositoryProvider = permRepositoryProvider;
    this.prefHelperProvider = prefHelperProvider;
  }

  public ApkPresenter newInstance() {
    return new ApkPresenter(permRepositoryProvider.get(), prefHelperProvider.get());
  }

  public static ApkPresenterFactory create(Provider<PermissionRepository> permRepositoryProvider,
      Provider<PrefHelper> prefHelperProvider) {
    return new ApkPresenterFactory(permRepositoryProvider, prefHelperProvider);
  }

  @Override
  public ApkPresenter get() {
    return newInstance();
  }
}
