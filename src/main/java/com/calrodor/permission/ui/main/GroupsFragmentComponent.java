/*
 * Dagger subcomponent interface and nested builder that AndroidInjector uses to inject a
 * GroupsFragment. Neither declares members of its own.
 */
package com.calrodor.permission.ui.main;

import dagger.android.AndroidInjector;

import com.calrodor.permission.ui.main.group.GroupsFragment;

public abstract class GroupsFragmentComponent {
  public interface GroupsFragmentSubcomponent extends AndroidInjector<GroupsFragment> {
      abstract class GroupsFragmentBuilder extends AndroidInjector.Builder<GroupsFragment> {
      }
  }
}
