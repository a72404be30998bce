/*
 * Lists permission groups and opens the apps of a tapped group in their own screen. ButterKnife
 * binds the views from the shared fragment_apps layout in onCreateView. onViewCreated then builds
 * the adapter, attaches the fragment to the injected presenter and starts loading, and the
 * presenter answers through showGroups and the empty-state calls. onDestroyView detaches the
 * presenter before unbinding, so no callback reaches views whose bound fields are being released.
 */
package com.calrodor.permission.ui.main.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrodor.permission.data.apps.VisibleGroup;
import com.calrodor.permission.other.R;
import com.calrodor.permission.ui.groupsapp.GroupsAppActivity;
import com.calrodor.permission.ui.main.MainContract;
import com.calrodor.permission.ui.view.FunnyLoader;
import com.calrodor.permission.ui.view.LoadingViews;
import com.chad.library.adapter.base.BaseQuickAdapter;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import dagger.android.support.DaggerFragment;

import java.util.List;

/**
 * The permission groups with their app counts; a tap opens the apps of a group.
 */
public final class GroupsFragment extends DaggerFragment implements MainContract.GroupsView {
    public static final Companion Companion = new Companion();

    /**
     * The field is public so that field injection can set it. DaggerFragment injects when the
     * fragment attaches, before any view exists.
     */
    public MainContract.GroupsPresenter presenter;

    public RecyclerView mRecyclerView;
    public View mLoadingView;
    public FunnyLoader mFunnyLoader;

    private Unbinder unbinder;
    private GroupAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apps, container, false);
        // The unbinder is kept so these bindings can be released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new GroupAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                // The tapped group itself travels as the EXTRA_GROUP extra, so VisibleGroup must
                // be a type an Intent extra can carry.
                startActivity(new Intent(getContext(), GroupsAppActivity.class)
                        .putExtra("EXTRA_GROUP", adapter.getItem(position)));
            }
        });
        // The view is attached before loading so that the first result has a view to show in.
        presenter.attachView(this);
        presenter.loadGroups(getContext(), false);
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void showGroups(List<VisibleGroup> groups) {
        adapter.setNewData(groups);
    }

    @Override
    public void showEmptyState() {
        LoadingViews.showLoading(mLoadingView, mFunnyLoader);
    }

    @Override
    public void hideEmptyState() {
        LoadingViews.hide(mLoadingView, mFunnyLoader);
    }

    public static final class Companion {
        private Companion() {
        }

        public final GroupsFragment newInstance() {
            return new GroupsFragment();
        }
    }
}
