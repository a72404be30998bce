/*
 * App list fragment limited to one permission group: it gives the injected group to the presenter
 * before the base class attaches and loads, and lends mEmptyView as the view that holds the
 * loading indicator.
 */
package com.calrodor.permission.ui.groupsapp;

import android.os.Bundle;
import android.view.View;

import com.calrodor.permission.data.apps.VisibleGroup;
import com.calrodor.permission.ui.main.app.AppListFragment;

/**
 * The apps that ask for a permission of the injected group.
 */
public final class GroupsAppFragment extends AppListFragment {
    public static final Companion Companion = new Companion();

    /**
     * Must be set before onViewCreated; it is passed to the presenter as is.
     */
    public VisibleGroup group;

    public View mEmptyView;

    public GroupsAppFragment() {
        // true becomes withDetails in the base class, which passes it to every AppAdapter it
        // makes.
        super(true);
    }

    @Override
    protected View loadingView() {
        return mEmptyView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must come before super.onViewCreated, because the base class attaches and loads the apps
        // there and the group has to be known by then.
        presenter.setGroup(group);
        super.onViewCreated(view, savedInstanceState);
    }

    public static final class Companion {
        private Companion() {
        }

        public final GroupsAppFragment newInstance() {
            return new GroupsAppFragment();
        }
    }
}
