/*
 * Dagger factory that supplies the VisibleGroup for a GroupsAppActivity. It reads the group from
 * that activity's intent through GroupsAppArgs.
 */
package com.calrodor.permission.ui.groupsapp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.calrodor.permission.data.apps.VisibleGroup;

public final class GroupFactory implements Factory<VisibleGroup> {

  private final Provider<GroupsAppActivity> provider;

  public GroupFactory(Provider<GroupsAppActivity> provider) {
    this.provider = provider;
  }

  public static GroupFactory create(Provider<GroupsAppActivity> provider) {
      return new GroupFactory(provider);
  }

  @Override
  public VisibleGroup get() {
    // Throws if the group comes back null, because this binding is not marked nullable.
    return Preconditions.checkNotNull(
    		GroupsAppArgs.getGroup(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
