/*
 * Field setters that inject a GroupsAppFragment's group and its apps presenter. Each one only
 * assigns the given value to the fragment's field.
 */
package com.calrodor.permission.ui.groupsapp;

import com.calrodor.permission.data.apps.VisibleGroup;
import com.calrodor.permission.ui.main.MainContract;

public final class GroupsAppFragmentInjector {
  public static void setGroup(GroupsAppFragment instance, VisibleGroup group) {
    instance.group = group;
  }

  public static void setPresenter(GroupsAppFragment instance,
      MainContract.AppsPresenter presenter) {
    instance.presenter = presenter;
  }
}
