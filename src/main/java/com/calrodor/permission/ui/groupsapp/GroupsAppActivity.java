/*
 * Screen that lists the apps of one permission group. Dagger injects the group before onCreate.
 * onCreate shows the group's name and app count as the toolbar title and puts a GroupsAppFragment
 * into appsFragmentFrame, which shows the list. Views are looked up through a small per-activity
 * cache. After setup, an action that resumes the postponed enter transition is handed to
 * runIfLollipop.
 */
package com.calrodor.permission.ui.groupsapp;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import dagger.android.support.DaggerAppCompatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.calrodor.permission.data.apps.VisibleGroup;
import com.calrodor.permission.other.R;
import com.calrodor.permission.util.AndroidUtilsKt;

import java.util.HashMap;

public final class GroupsAppActivity extends DaggerAppCompatActivity {

    public static final GroupsAppActivity.Companion Companion = new GroupsAppActivity.Companion(null);
    /**
     * Set through GroupsAppActivityInjector. Reading it while it is still null throws an
     * uninitialized property error naming group.
     */
    public VisibleGroup group;
    // Views already looked up, keyed by id
    private HashMap viewCache;

    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        // The int id is boxed as the map key. A null lookup result is stored as null and looked up
        // again on the next call, because a null hit counts as a miss.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    @Override
    @SuppressLint({"NewApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups_app);
        Toolbar tool = (Toolbar) findViewCached(com.calrodor.permission.R.id.toolbar);
        setSupportActionBar(tool);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            StringBuilder builder = new StringBuilder();
            VisibleGroup nameGroup = this.group;
            if (nameGroup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("group");
            }

            // The title is the name followed by the count in brackets. For example, a group named
            // Camera with 4 apps shows Camera(4).
            StringBuilder titleBuilder = builder.append(nameGroup.getDescriptionName()).append('(');
            VisibleGroup countGroup = this.group;
            if (countGroup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("group");
            }

            actionBar.setTitle(titleBuilder.append(countGroup.getAppCount()).append(')').toString());
        }

        class Action extends Lambda implements Function0 {
            Action() {
                super(0);
            }

            @Override
            public Object invoke() {
                resumeEnterTransition();
                return Unit.INSTANCE;
            }

            public final void resumeEnterTransition() {
                GroupsAppActivity.this.supportStartPostponedEnterTransition();
            }
        }

        // The action resumes the postponed enter transition; runIfLollipop decides whether the
        // action runs.
        AndroidUtilsKt.runIfLollipop(new Action());
        // The fragment is added only on a fresh start. After recreation the restored fragment is
        // kept, so no second copy is stacked in the frame.
        if (savedInstanceState == null) {
            AndroidUtilsKt.replaceFragment(this, R.id.appsFragmentFrame, GroupsAppFragment.Companion.newInstance());
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
