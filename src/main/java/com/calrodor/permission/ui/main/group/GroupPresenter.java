/*
 * Loads the permission groups for the groups screen and pushes them to whichever view is attached.
 * Detaching drops the view, cancels any running load and marks the data as stale, so the next
 * loadGroups call loads again. A load reads from the repository and maps the rows on the io
 * scheduler, then delivers the result on the main thread.
 */
package com.calrodor.permission.ui.main.group;

import android.content.Context;

import com.calrodor.permission.data.apps.VisibleGroup;
import com.calrodor.permission.data.repository.PermissionRepository;
import com.calrodor.permission.ui.main.MainContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Presenter that loads the permission groups shown in the groups list.
 */
public final class GroupPresenter implements MainContract.GroupsPresenter {

    private final PermissionRepository repository;

    private MainContract.GroupsView view;

    /**
     * True until a load starts, and true again after detachView. While it is false, loadGroups
     * does nothing unless the reload is forced.
     */
    private boolean needsLoad;

    /** Rx subscription of the running load */
    private Disposable disposable;

    public GroupPresenter(PermissionRepository mPermRepository) {
        this.repository = mPermRepository;
        needsLoad = true;
    }

    @Override
    public void detachView() {
        view = null;
        if (disposable != null) disposable.dispose();
        needsLoad = true;
    }

    @Override
    public void attachView(final MainContract.GroupsView view) {
        this.view = view;
    }

    @Override
    public void loadGroups(Context context, boolean forceReload) {
        if (forceReload || needsLoad) {
            if (view != null) {
                view.showEmptyState();
            }

            // Cancelling the earlier subscription stops an older, slower load from overwriting a
            // newer result.
            if (disposable != null) disposable.dispose();

            disposable = Observable.fromCallable(repository.getGroups()).map(new GroupMapper(context))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ArrayList<VisibleGroup>>() {
                        @Override
                        public void accept(ArrayList<VisibleGroup> items) {
                            // The field is read when the result arrives, so results that come in
                            // after detachView are dropped.
                            final MainContract.GroupsView v = view;
                            if (v != null) {
                                v.showGroups(items);
                                v.hideEmptyState();
                            }
                        }
                    });
        }

        // This is cleared even when no load was started.
        needsLoad = false;
    }

}
