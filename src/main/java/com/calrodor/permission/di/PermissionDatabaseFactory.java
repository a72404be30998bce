/*
 * Wraps AppModule.providePermissionDatabase as a Provider<PermissionDatabase>. get() takes the
 * Application from its provider, calls the module, and throws NullPointerException if the module
 * returns null. This class caches nothing; DaggerAppComponent wraps it in DoubleCheck, so the
 * first successful result is reused for the rest of that component's life.
 */
package com.calrodor.permission.di;

import android.app.Application;

import com.calrodor.permission.data.db.PermissionDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PermissionDatabaseFactory implements Factory<PermissionDatabase> {
  private final AppModule module;

  private final javax.inject.Provider<Application> applicationProvider;

  public PermissionDatabaseFactory(AppModule module,
      javax.inject.Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static PermissionDatabaseFactory create(AppModule module,
      javax.inject.Provider<Application> applicationProvider) {
    return new PermissionDatabaseFactory(module, applicationProvider);
  }

  public PermissionDatabase providePermissionDatabase() {
    return Preconditions.checkNotNull(module.providePermissionDatabase(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PermissionDatabase get() {
    return providePermissionDatabase();
  }
}
