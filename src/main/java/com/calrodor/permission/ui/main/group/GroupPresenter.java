package com.calrodor.permission.ui.main.group;

import android.content.Context;

import b.b.d.d;

import com.calrodor.permission.data.apps.VisibleGroup;
import com.calrodor.permission.data.repository.PermissionRepository;
import com.calrodor.permission.ui.main.MainContract;

import java.util.ArrayList;

/**
 * Presenter that loads the permission groups shown in the groups list.
 */
public final class GroupPresenter implements MainContract.GroupsPresenter {

    private final PermissionRepository repository;

    private MainContract.GroupsView view;

    /**
     * True until a load starts and again after detach, so a reattached view reloads.
     */
    private boolean needsLoad;

    /** Rx subscription of the running load */
    private b.b.b.b_2 disposable;

    public GroupPresenter(PermissionRepository mPermRepository) {
        this.repository = mPermRepository;
        needsLoad = true;
    }

    @Override
    public void detachView() {
        view = null;
        if (disposable != null) disposable.a();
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
                view.showLoading();
            }

            // The old subscription is handled here before the field is overwritten; otherwise its
            // reference would be lost.
            if (disposable != null) disposable.a();

            disposable = b.b.b_2.a(repository.apps()).a(new GroupMapper(context))
                    .b(b.b.g.a_2.a())
                    .a(b.b.a.b.a_2.a())
                    .a(new d<ArrayList<VisibleGroup>>() {
                        @Override
                        public void a(ArrayList<VisibleGroup> items) {
                            // Read once so the null check and both calls use the same view.
                            final MainContract.GroupsView v = view;
                            if (v != null) {
                                v.showGroups(items);
                                v.hideLoading();
                            }
                        }
                    });
        }

        // Cleared even when no view was attached, so results that arrive with no view are dropped
        // until the next detach or a forced reload.
        needsLoad = false;
    }

}
