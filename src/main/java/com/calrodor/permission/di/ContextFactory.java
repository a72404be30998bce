/*
 * Wraps AppModule.provideContext as a Provider<Context>. get() fetches the Application from its
 * provider, passes it to the module, and turns a null result into a NullPointerException carrying
 * the message shown. Nothing is cached, so every call asks the module again; it hands back the
 * same Application each time.
 */
package com.calrodor.permission.di;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final AppModule module;

  private final javax.inject.Provider<Application> applicationProvider;

  public ContextFactory(AppModule module, javax.inject.Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static ContextFactory create(AppModule module, javax.inject.Provider<Application> applicationProvider) {
    return new ContextFactory(module, applicationProvider);
  }

  public Context provideContext() {
    return Preconditions.checkNotNull(module.provideContext(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Context get() {
    return provideContext();
  }
}
