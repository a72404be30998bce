/*
 * Presenter and view contracts for the main screen's three lists: installed apps, permission
 * groups and APK files. Each presenter is typed through MvpPresenter to its matching view. It
 * loads data with a Context and reports back through that view's calls, such as showApps,
 * showGroups, showEmptyState or the progress pair.
 */
package com.calrodor.permission.ui.main;

import android.content.Context;
import android.content.Intent;

import kotlin.Pair;

import com.calrodor.permission.data.apps.ApkFile;
import com.calrodor.permission.data.apps.VisibleApp;
import com.calrodor.permission.data.apps.VisibleGroup;
import com.calrodor.permission.ui.MvpPresenter;
import com.calrodor.permission.ui.main.apk.ApkFragment;

import java.util.List;

public interface MainContract {

    /**
     * Covers the APK list: loading it, deleting a file by path, picking from a fragment and
     * receiving an activity result.
     */
    interface ApkPresenter extends MvpPresenter<ApkView> {
        void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

        void deleteApk(Context context, String path);

        void loadApks(Context context, boolean refresh);

        void setPosition(int position);

        void pickApk(ApkFragment fragment);

        void checkApkDeleted();
    }

    interface GroupsPresenter extends MvpPresenter<GroupsView> {
        void loadGroups(Context context, boolean refresh);
    }

    interface AppsPresenter extends MvpPresenter<AppsView> {

        boolean isLoading();

        void loadApps(Context context);

        void setAppEnabled(Context context, int position, boolean enabled);

        /**
         * Limits the apps that loadApps shows to those asking for a permission of this group.
         */
        void setGroup(VisibleGroup group);
    }

    interface ApkView {

        void showCount(int count);

        /**
         * Each entry pairs an ApkFile with a VisibleApp. showApk takes one such pair, and
         * showApkList takes a list of them.
         */
        void showApk(Pair<ApkFile, VisibleApp> pair);

        void showApkList(List<Pair<ApkFile, VisibleApp>> list);

        void showNoApks();

        void showProgress();

        void hideProgress();
    }

    interface GroupsView {
        /**
         * showEmptyState and hideEmptyState let the presenter toggle the empty view independently
         * of the group list.
         */
        void showGroups(List<VisibleGroup> groups);

        void showEmptyState();

        void hideEmptyState();
    }

    interface AppsView {

        void showApps(List<VisibleApp> apps);

        void showEmptyState();

        void showProgress();

        void hideProgress();
    }
}
