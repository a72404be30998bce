/*
 * Field setter that injects the group into a GroupsAppActivity, which reads it in onCreate.
 */
package com.calrodor.permission.ui.groupsapp;

import com.calrodor.permission.data.apps.VisibleGroup;

public final class GroupsAppActivityInjector {
  public static void setGroup(GroupsAppActivity instance, VisibleGroup group) {
    instance.group = group;
  }
}
