package com.calrodor.permission.ui.main.app;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calrodor.permission.data.apps.ApkFile;
import com.calrodor.permission.data.apps.VisibleApp;
import com.calrodor.permission.other.R;
import com.calrodor.permission.ui.detail.AppDetailActivity;
import com.calrodor.permission.ui.main.MainContract;
import com.calrodor.permission.ui.view.FunnyLoader;
import com.calrodor.permission.ui.view.LoadingViews;
import com.calrodor.permission.util.AndroidUtilsKt;
import com.chad.library.adapter.base.BaseQuickAdapter;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import dagger.android.support.DaggerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed apps: a tap opens an app's permissions, a long-press disables or enables it.
 */
public final class AppsFragment extends DaggerFragment implements MainContract.AppsView {
    public static final Companion Companion = new Companion();

    public MainContract.AppsPresenter presenter;

    public RecyclerView mRecyclerView;
    public View mLoadingView;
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
        adapter = new AppAdapter(getContext(), false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                AppDetailActivity.Companion.start(getContext(), (VisibleApp) adapter.getItem(position),
                        ApkFile.Companion.getEmptyFile());
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter a, View v, int position) {
                VisibleApp app = (VisibleApp) adapter.getItem(position);
                boolean enabled = AndroidUtilsKt.isPackageEnabled(getContext().getPackageManager(), app.getPackageName());
                presenter.setAppEnabled(getContext(), position, !enabled);
                Toast.makeText(getContext(), getString(enabled ? R.string.app_disabled : R.string.app_enabled,
                        app.getLabel()), Toast.LENGTH_SHORT).show();
                return true;
            }
        });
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
        LoadingViews.showMessage(mLoadingView, mFunnyLoader, R.string.empty_list);
    }

    @Override
    public void showProgress() {
        LoadingViews.showLoading(mLoadingView, mFunnyLoader);
    }

    @Override
    public void hideProgress() {
        LoadingViews.hide(mLoadingView, mFunnyLoader);
    }

    public static final class Companion {
        private Companion() {
        }

        public final AppsFragment newInstance() {
            return new AppsFragment();
        }
    }
}
