package com.calrodor.permission.ui.groupsapp;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrodor.permission.data.apps.ApkFile;
import com.calrodor.permission.data.apps.VisibleApp;
import com.calrodor.permission.data.apps.VisibleGroup;
import com.calrodor.permission.other.R;
import com.calrodor.permission.ui.detail.AppDetailActivity;
import com.calrodor.permission.ui.main.MainContract;
import com.calrodor.permission.ui.main.app.AppAdapter;
import com.calrodor.permission.ui.view.FunnyLoader;
import com.calrodor.permission.ui.view.LoadingViews;
import com.chad.library.adapter.base.BaseQuickAdapter;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import dagger.android.support.DaggerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps that ask for a permission of the injected group.
 */
public final class GroupsAppFragment extends DaggerFragment implements MainContract.AppsView {
    public static final Companion Companion = new Companion();

    public VisibleGroup group;

    public MainContract.AppsPresenter presenter;

    public RecyclerView mRecyclerView;
    public View mEmptyView;
    public FunnyLoader mFunnyLoader;

    private Unbinder unbinder;
    private AppAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apps, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new AppAdapter(getContext(), true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                AppDetailActivity.Companion.start(getContext(), (VisibleApp) adapter.getItem(position),
                        ApkFile.Companion.getEmptyFile());
            }
        });
        presenter.setGroup(group);
        presenter.attachView(this);
        presenter.loadApps(getContext());
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void showApps(List<VisibleApp> apps) {
        adapter.setNewData(new ArrayList<Object>(apps));
    }

    @Override
    public void showEmptyState() {
        LoadingViews.showMessage(mEmptyView, mFunnyLoader, R.string.empty_list);
    }

    @Override
    public void showProgress() {
        LoadingViews.showLoading(mEmptyView, mFunnyLoader);
    }

    @Override
    public void hideProgress() {
        LoadingViews.hide(mEmptyView, mFunnyLoader);
    }

    public static final class Companion {
        private Companion() {
        }

        public final GroupsAppFragment newInstance() {
            return new GroupsAppFragment();
        }
    }
}
