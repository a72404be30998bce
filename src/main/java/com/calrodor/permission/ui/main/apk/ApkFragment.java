/*
 * Fragment for the APK tab: it binds its views with ButterKnife, fills an ApkAdapter of (file,
 * app) pairs and attaches to the presenter, which calls back through the ApkView methods. The
 * presenter shows progress, a list, a single picked file or the removal of a deleted row. The
 * search button asks the presenter to load APK files, and the pick button hands this fragment to
 * it so the picker's result returns through onActivityResult. A tap opens the detail screen with
 * both halves of the pair, and a long-press records the row, asks for confirmation and then asks
 * the presenter to delete the file.
 */
package com.calrodor.permission.ui.main.apk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calrodor.permission.data.apps.ApkFile;
import com.calrodor.permission.data.apps.VisibleApp;
import com.calrodor.permission.other.R;
import com.calrodor.permission.ui.detail.AppDetailActivity;
import com.calrodor.permission.ui.main.MainContract;
import com.calrodor.permission.ui.view.FunnyLoader;
import com.calrodor.permission.ui.view.LoadingViews;
import com.calrodor.permission.ui.view.PermissionUiKt;
import com.chad.library.adapter.base.BaseQuickAdapter;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import dagger.android.support.DaggerFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

/**
 * APK files: searched for under external storage or picked one at a time. A tap opens a file's
 * permissions, a long-press deletes the file.
 */
public final class ApkFragment extends DaggerFragment implements MainContract.ApkView {
    public static final Companion Companion = new Companion();

    /**
     * Attached in onViewCreated and detached in onDestroyView.
     */
    public MainContract.ApkPresenter presenter;

    /**
     * These views are bound in onCreateView and released by unbind in onDestroyView.
     */
    public RecyclerView mRecyclerView;
    public View mLoadingView;
    public FunnyLoader mFunnyLoader;
    public ViewGroup mOptionsLayout;

    private Unbinder unbinder;
    /**
     * Made in onViewCreated; empty until the presenter calls showApkList or showApk.
     */
    private ApkAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apk, container, false);
        // Kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ApkAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                Pair<ApkFile, VisibleApp> apk = adapter.getItem(position);
                // start takes the app first and the file second, the reverse of the pair's order.
                AppDetailActivity.Companion.start(getContext(), apk.getSecond(), apk.getFirst());
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter a, View v, final int position) {
                // The path is read when the row is pressed, so the delete acts on the file that
                // was pressed even if the list changes while the dialog is open.
                final String path = adapter.getItem(position).getFirst().getPath();
                // Stored in the presenter before the dialog opens; showCount later receives a
                // position and removes that row.
                presenter.setPosition(position);
                PermissionUiKt.showDeleteConfirmDialog(getContext(), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        presenter.deleteApk(getContext(), path);
                    }
                });
                // Returning true consumes the long-press.
                return true;
            }
        });
        // Attached only after the adapter exists, since the presenter's callbacks write to it.
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        // Detaching before unbind keeps presenter callbacks away from views whose bindings are
        // being released.
        presenter.detachView();
        unbinder.unbind();
        super.onDestroyView();
    }

    public void onSearchBtnClick() {
        presenter.loadApks(getContext(), true);
    }

    public void onPickBtnClick() {
        presenter.pickApk(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request code, together with a context.
        presenter.onActivityResult(getContext(), requestCode, resultCode, data);
    }

    /**
     * Removes the row of the APK file just deleted.
     */
    @Override
    public void showCount(int position) {
        // Removing the last row switches to the no-APKs state; the hint keeps whatever text it had
        // before.
        adapter.remove(position);
        if (adapter.getItemCount() == 0) {
            showNoApks();
        }
    }

    @Override
    public void showApk(Pair<ApkFile, VisibleApp> pair) {
        // A picked file replaces the whole list with one row.
        showApkList(Collections.singletonList(pair));
    }

    @Override
    public void showApkList(List<Pair<ApkFile, VisibleApp>> list) {
        // Copied so the adapter holds a list it can change; the singletonList from showApk cannot
        // be modified, and showCount removes rows.
        adapter.setNewData(new ArrayList<>(list));
        if (list.isEmpty()) {
            // Only an empty result sets the no_apk_found text; showNoApks just switches
            // visibility.
            hint().setText(R.string.no_apk_found);
            showNoApks();
        } else {
            hint().setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The search and pick buttons stay; the hint above them stands in for the list.
     */
    @Override
    public void showNoApks() {
        mRecyclerView.setVisibility(View.GONE);
        hint().setVisibility(View.VISIBLE);
    }

    private TextView hint() {
        // Looked up on each call from mOptionsLayout rather than bound as a field.
        return mOptionsLayout.findViewById(R.id.apkHint);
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

        public final ApkFragment newInstance() {
            return new ApkFragment();
        }
    }
}
