/*
 * Writes the presenter straight into the fragment's field, which only works because that field is
 * visible inside this package. No null check is made.
 */
package com.calrodor.permission.ui.main.group;

import com.calrodor.permission.ui.main.MainContract;

/**
 * Injector for GroupsFragment
 */
public final class GroupsFragmentInjector {

    public static void injectPresenter(GroupsFragment mGroupsFragment, MainContract.GroupsPresenter mGroupPresenter) {
        mGroupsFragment.presenter = mGroupPresenter;
    }
}
