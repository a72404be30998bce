/*
 * Supplies AppsPresenterDelegate instances to Dagger, built from a permission repository and
 * preference helper. Each get() reads both providers and builds a new delegate, so nothing is
 * shared between calls here. create is the static entry point, and get delegates to newInstance.
 */
package com.calrodor.permission.ui.main.app;

import com.calrodor.permission.data.prompt.PrefHelper;
import com.calrodor.permission.data.repository.PermissionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppsPresenterFactory implements Factory<AppsPresenterDelegate> {
  private final Provider<PermissionRepository> permRepositoryProvider;

  private final Provider<PrefHelper> prefHelperProvider;

  public AppsPresenterFactory(Provider<PermissionRepository> permRepositoryProvider,
      Provider<PrefHelper> prefHelperProvider) {
    this.permRepositoryProvider = permRepositoryProvider;
    this.prefHelperProvider = prefHelperProvider;
  }

  public AppsPresenterDelegate newInstance() {
    return new AppsPresenterDelegate(permRepositoryProvider.get(), prefHelperProvider.get());
  }

  public static AppsPresenterFactory create(Provider<PermissionRepository> permRepositoryProvider,
      Provider<PrefHelper> prefHelperProvider) {
    return new AppsPresenterFactory(permRepositoryProvider, prefHelperProvider);
  }

  @Override
  public AppsPresenterDelegate get() {
    return newInstance();
  }
}
