/*
 * Base fragment for app lists: it inflates fragment_apps, binds views with ButterKnife, sets up an
 * AppAdapter and in onViewCreated attaches to the presenter and asks it to load. Any presenter
 * setup a subclass needs must therefore happen before super.onViewCreated. The presenter answers
 * through the AppsView methods with a list, an empty state or progress changes, which are drawn on
 * the subclass's loadingView. onDestroyView detaches the presenter before releasing the bindings.
 */
package com.calrodor.permission.ui.main.app;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrodor.permission.data.apps.ApkFile;
import com.calrodor.permission.data.apps.VisibleApp;
import com.calrodor.permission.other.R;
import com.calrodor.permission.ui.detail.AppDetailActivity;
import com.calrodor.permission.ui.main.MainContract;
import com.calrodor.permission.ui.view.FunnyLoader;
import com.calrodor.permission.ui.view.LoadingViews;
import com.chad.library.adapter.base.BaseQuickAdapter;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import dagger.android.support.DaggerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of apps that the presenter loads when the view is made; a tap opens an app's
 * permissions. The subclass names its loading view and may set the presenter up first.
 */
public abstract class AppListFragment extends DaggerFragment implements MainContract.AppsView {
    /**
     * Injected; attachView and loadApps are called on it in that order each time the view is made.
     */
    public MainContract.AppsPresenter presenter;

    public RecyclerView mRecyclerView;
    public FunnyLoader mFunnyLoader;

    /**
     * Protected so subclasses can reach the rows; built anew each time the view is made.
     */
    protected AppAdapter adapter;

    private Unbinder unbinder;

    /**
     * Set once by the subclass constructor and passed to each AppAdapter.
     */
    private final boolean withDetails;

    protected AppListFragment(boolean withDetails) {
        this.withDetails = withDetails;
    }

    /** The view that holds mFunnyLoader */
    protected abstract View loadingView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apps, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new AppAdapter(getContext(), withDetails);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                // Each row is cast to VisibleApp, so every row must be one; the empty file makes
                // the detail screen load the installed app.
                AppDetailActivity.Companion.start(getContext(), (VisibleApp) adapter.getItem(position),
                        ApkFile.Companion.getEmptyFile());
            }
        });
        // Attached before loading so the results have a view to go to.
        presenter.attachView(this);
        presenter.loadApps(getContext());
    }

    @Override
    public void onDestroyView() {
        // Detaching before unbind keeps callbacks away from views whose bindings are being
        // released.
        presenter.detachView();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void showApps(List<VisibleApp> apps) {
        // Copied into a list of Object, the row type the adapter holds, so the adapter never
        // shares the presenter's list.
        adapter.setNewData(new ArrayList<Object>(apps));
    }

    @Override
    public void showEmptyState() {
        // The message is shown with mFunnyLoader inside the subclass's loadingView in place of the
        // loading state.
        LoadingViews.showMessage(loadingView(), mFunnyLoader, R.string.empty_list);
    }

    @Override
    public void showProgress() {
        LoadingViews.showLoading(loadingView(), mFunnyLoader);
    }

    @Override
    public void hideProgress() {
        LoadingViews.hide(loadingView(), mFunnyLoader);
    }
}
