/*
 * Declares GroupsAppActivity's injector type and builder, which the root component builds whenever
 * that activity is dispatched for injection.
 */
package com.calrodor.permission.di;

import com.calrodor.permission.ui.groupsapp.GroupsAppActivity;

import dagger.android.AndroidInjector;

public abstract class GroupsAppSubcomponentHolder {
    public interface GroupsAppSubcomponent extends AndroidInjector<GroupsAppActivity> {
        abstract class GroupsAppSubcomponentBuilder extends AndroidInjector.Builder<GroupsAppActivity> {
        }
    }
}
