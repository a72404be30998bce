/*
 * Dagger factory that builds a new GroupPresenter on every get call. It takes the repository from
 * the provider each time, so callers never share a presenter.
 */
package com.calrodor.permission.ui.main.group;

import com.calrodor.permission.data.repository.PermissionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupPresenterFactory implements Factory<GroupPresenter> {
  private final Provider<PermissionRepository> repositoryProvider;

  public GroupPresenterFactory(Provider<PermissionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GroupPresenter get() {
    return new GroupPresenter(repositoryProvider.get());
  }

  public static GroupPresenterFactory create(Provider<PermissionRepository> repositoryProvider) {
    return new GroupPresenterFactory(repositoryProvider);
  }
}
