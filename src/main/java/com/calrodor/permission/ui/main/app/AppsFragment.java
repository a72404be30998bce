/*
 * Shows the installed-apps list through the base list fragment and adds a long-press toggle. The
 * handler reads the package's current enabled state from the package manager, asks the presenter
 * to flip it for that list position, and shows a toast naming the new state. A companion holds the
 * only factory.
 */
package com.calrodor.permission.ui.main.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.calrodor.permission.data.apps.VisibleApp;
import com.calrodor.permission.other.R;
import com.calrodor.permission.util.AndroidUtilsKt;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * The installed apps: a tap opens an app's permissions, a long-press disables or enables it.
 */
public final class AppsFragment extends AppListFragment {
    public static final Companion Companion = new Companion();

    public View mLoadingView;

    public AppsFragment() {
        super(false);
    }

    @Override
    protected View loadingView() {
        return mLoadingView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter a, View v, int position) {
                // The enabled state comes from the package manager, not from the item, so each
                // toggle starts from the system's current setting.
                VisibleApp app = (VisibleApp) adapter.getItem(position);
                boolean enabled = AndroidUtilsKt.isPackageEnabled(getContext().getPackageManager(), app.getPackageName());
                presenter.setAppEnabled(getContext(), position, !enabled);
                // The toast names the state after the flip. An enabled app is disabled, so it gets
                // app_disabled with its label.
                Toast.makeText(getContext(), getString(enabled ? R.string.app_disabled : R.string.app_enabled,
                        app.getLabel()), Toast.LENGTH_SHORT).show();
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public final AppsFragment newInstance() {
            return new AppsFragment();
        }
    }
}
