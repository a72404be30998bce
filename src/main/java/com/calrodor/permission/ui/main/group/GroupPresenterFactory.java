package com.calrodor.permission.ui.main.group;

import a.b.c_2;

import com.calrodor.permission.data.repository.PermissionRepository;

import javax.a.a_2;

/**
 * Builds a new GroupPresenter on every call; nothing is cached.
 */
public final class GroupPresenterFactory implements c_2 {
  private final a_2<PermissionRepository> repositoryProvider;

  public GroupPresenterFactory(a_2<PermissionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public GroupPresenter get() {
    return new GroupPresenter(repositoryProvider.b());
  }

  @Override
  public Object b() {
    return get();
  }

  /**
   * Same as calling the constructor.
   */
  public static GroupPresenterFactory create(a_2<PermissionRepository> repositoryProvider) {
    return new GroupPresenterFactory(repositoryProvider);
  }
}
