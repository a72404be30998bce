/*
 * Dagger subcomponent for injecting a GroupsAppFragment through AndroidInjector, with its builder.
 * Both are nested types with no members of their own.
 */
package com.calrodor.permission.ui.groupsapp;

import dagger.android.AndroidInjector;

public abstract class GroupsAppFragmentComponent {
  public interface GroupsAppFragmentSubcomponent extends AndroidInjector<GroupsAppFragment> {
      abstract class GroupsAppFragmentBuilder extends AndroidInjector.Builder<GroupsAppFragment> {
      }
  }
}
