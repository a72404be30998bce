/*
 * Pager adapter for the main screen's three tabs: apps, groups and APKs, in that order. getItem
 * builds a new fragment for a position, and getPageTitle reads the matching string resource from
 * the stored context. Both accept only positions 0 to 2, the range that getCount declares.
 */
package com.calrodor.permission.ui.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import dagger.android.support.DaggerFragment;

import kotlin.jvm.internal.Intrinsics;

import com.calrodor.permission.other.R;
import com.calrodor.permission.ui.main.apk.ApkFragment;
import com.calrodor.permission.ui.main.app.AppsFragment;
import com.calrodor.permission.ui.main.group.GroupsFragment;

public final class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Used only to resolve the tab titles.
     */
    private final Context context;

    @Override
    public Fragment getItem(int position) {
        DaggerFragment fragment;
        // FragmentPagerAdapter calls this when it has no fragment for a position yet. Any position
        // outside 0 to 2 throws instead of returning null.
        switch (position) {
            case 0:
                fragment = AppsFragment.Companion.newInstance();
                break;
            case 1:
                fragment = GroupsFragment.Companion.newInstance();
                break;
            case 2:
                fragment = ApkFragment.Companion.newInstance();
                break;
            default:
                throw new IllegalStateException("No fragment for position " + position);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Must stay in step with the cases in getItem and getPageTitle. A larger count would make
        // both throw for the extra positions.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        switch (position) {
            case 0:
                title = this.context.getString(R.string.pager_title_app);
                Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.pager_title_app)");
                return title;
            case 1:
                title = this.context.getString(R.string.pager_title_group);
                Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.pager_title_group)");
                return title;
            case 2:
                title = this.context.getString(R.string.pager_title_apk);
                Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.pager_title_apk)");
                return title;
            default:
                throw new IllegalStateException("No fragment title for position " + position);
        }
    }

    public MainPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        // Both checks throw on null before the context is stored.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(fm, "fm");
        this.context = context;
    }
}
