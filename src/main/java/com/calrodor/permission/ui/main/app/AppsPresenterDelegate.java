/*
 * Runs one app-list load at a time on an IO thread and delivers the result on the main thread to
 * whatever view is attached by then. A null group selects the repository's installed-apps loader
 * and a set group selects that group's loader, so setGroup must come before loadApps. The last
 * result is kept so that setAppEnabled can map a list position to a package. detachView drops the
 * view, disposes a running load and clears the loading flag so the next loadApps can start.
 */
package com.calrodor.permission.ui.main.app;

import android.content.Context;
import android.content.pm.PackageManager;

import com.calrodor.permission.data.apps.VisibleApp;
import com.calrodor.permission.data.apps.VisibleGroup;
import com.calrodor.permission.data.prompt.PrefHelper;
import com.calrodor.permission.data.repository.PermissionRepository;
import com.calrodor.permission.ui.main.MainContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads the installed apps, or with a group set, the stored apps of that group.
 */
public final class AppsPresenterDelegate implements MainContract.AppsPresenter {
    private final PermissionRepository repository;

    private MainContract.AppsView view;

    private Disposable disposable;

    private boolean loading;

    private VisibleGroup group;

    /** The apps last shown, so that a list position finds its app */
    private List<VisibleApp> apps = new ArrayList<>();

    /**
     * The factory hands the preferences in too; nothing here reads them.
     */
    public AppsPresenterDelegate(PermissionRepository repository, PrefHelper prefHelper) {
        this.repository = repository;
    }

    @Override
    public void attachView(MainContract.AppsView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        // Disposing keeps a pending result from reaching a later view. Once disposed, accept never
        // runs, so the flag must be cleared below or every later loadApps would return early.
        if (disposable != null) disposable.dispose();
        loading = false;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void setGroup(VisibleGroup group) {
        this.group = group;
    }

    @Override
    public void loadApps(Context context) {
        // A second call while a load runs is ignored rather than queued.
        if (loading) return;
        loading = true;
        if (view != null) view.showProgress();
        Callable<List<VisibleApp>> loader = group == null
                ? repository.getApps(context.getApplicationContext())
                : repository.getGroupApps(group.getId());
        disposable = Observable.fromCallable(loader)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<VisibleApp>>() {
                    @Override
                    public void accept(List<VisibleApp> result) {
                        loading = false;
                        // The list is replaced before the view sees it, so positions taken from
                        // the shown rows index this list.
                        apps = result;
                        if (view != null) {
                            view.hideProgress();
                            if (result.isEmpty()) {
                                view.showEmptyState();
                            } else {
                                view.showApps(result);
                            }
                        }
                    }
                });
    }

    @Override
    public void setAppEnabled(Context context, int position, boolean enabled) {
        // Flags of 0 leave DONT_KILL_APP unset, and the disabled state used is the user-level one.
        context.getPackageManager().setApplicationEnabledSetting(apps.get(position).getPackageName(),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        : PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
    }
}
