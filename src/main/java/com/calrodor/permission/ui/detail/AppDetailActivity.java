/*
 * Shows one app's permissions in a RecyclerView and leaves the rest to an injected
 * AppDetailContract.Presenter. The presenter supplies the title, icon and menu state. It later
 * calls back into the View methods to show the loading, empty, error or content state, the
 * sections and extra labels. onCreate reads presenter and model right after setup, so both must be
 * set by then. Menu actions go to the presenter with this activity as context. The favourite flag
 * is toggled here and then saved through the presenter.
 */
package com.calrodor.permission.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodor.permission.data.apps.ApkFile;
import com.calrodor.permission.data.apps.AppSection;
import com.calrodor.permission.data.apps.VisibleApp;
import com.calrodor.permission.other.R;
import com.calrodor.permission.ui.view.FunnyLoader;
import com.calrodor.permission.ui.view.LoadingViews;
import com.calrodor.permission.ui.view.PermissionUiKt;
import com.calrodor.permission.ui.view.RoundTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.ButterKnife;
import dagger.android.support.DaggerAppCompatActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The permissions of one installed app or APK file, the dangerous ones first, with labels for
 * what the help dialog explains.
 */
public final class AppDetailActivity extends DaggerAppCompatActivity implements AppDetailContract.View {
    /**
     * EXTRA_APP always carries the VisibleApp; EXTRA_APK is present only when the screen was
     * opened for an APK file.
     */
    public static final String EXTRA_APP = "EXTRA_APP";
    public static final String EXTRA_APK = "EXTRA_APK";

    public static final Companion Companion = new Companion();

    public VisibleApp model;

    public AppDetailContract.Presenter presenter;

    /** Whether the app is a favourite */
    public AtomicBoolean flag;

    public RecyclerView mRecyclerView;
    public View mEmptyView;
    public FunnyLoader mFunnyLoader;

    /**
     * Created with no data; the rows arrive through showPermissions.
     */
    private final SectionAdapter adapter = new SectionAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, since DaggerAppCompatActivity injects the fields there that
        // the rest of this method reads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_detail);
        // Binding runs after setContentView so that the views it looks up exist.
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(presenter.getPackageLabel(this));
        }
        ((ImageView) findViewById(R.id.appIcon)).setImageDrawable(presenter.getAppIcon(this));
        ((TextView) findViewById(R.id.packageName)).setText(model.getPackageName());
        // The layout manager is set before the adapter, so the list can lay out as soon as data
        // arrives.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                AppSection section = adapter.getItem(position);
                // Header rows ignore clicks; a permission row opens the explanation for its own
                // label and description.
                if (!section.isHeader) {
                    PermissionUiKt.showExplanationDialog(AppDetailActivity.this, section.t.getLabel(), section.t.getDescription());
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter a, View view, int position) {
                AppSection section = adapter.getItem(position);
                // For a header, false leaves the long click unhandled. For a permission row, true
                // consumes it once the copy dialog is shown.
                if (section.isHeader) return false;
                PermissionUiKt.showCopyOptionsDialog(AppDetailActivity.this, section.t);
                return true;
            }
        });
        // Attached last, after the list and its listeners are ready, so results the presenter
        // delivers at once land in a working adapter.
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        // Detached before teardown, so the presenter stops calling into this view.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.app_detail, menu);
        // The favourite item's check mark and title follow flag each time the menu is built; with
        // flag true, the item shows the unfavourite title.
        menu.findItem(R.id.action_favorite).setChecked(flag.get())
                .setTitle(flag.get() ? R.string.action_unfavorite : R.string.action_favorite);
        // Uninstall is hidden for system apps.
        menu.findItem(R.id.action_uninstall).setVisible(!presenter.isSystemApp());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            supportFinishAfterTransition();
        } else if (id == R.id.action_favorite) {
            // The order matters: flip the flag, save the new value, then rebuild the menu so
            // onCreateOptionsMenu shows the new check mark and title.
            flag.set(!flag.get());
            presenter.setFavorited(flag.get());
            invalidateOptionsMenu();
        } else if (id == R.id.action_launch) {
            presenter.launchApp(this);
        } else if (id == R.id.action_share) {
            presenter.shareApp(this);
        } else if (id == R.id.action_store) {
            presenter.openInStore(this);
        } else if (id == R.id.action_settings) {
            presenter.openAppSettings(this);
        } else if (id == R.id.action_uninstall) {
            presenter.uninstallApp(this);
        } else {
            // Unknown items go to the superclass and return its result; every item handled here
            // returns true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void setLoading(boolean pullToRefresh) {
        // pullToRefresh is not read; the same loader shows either way.
        LoadingViews.showLoading(mEmptyView, mFunnyLoader);
    }

    @Override
    public void showEmptyState() {
        LoadingViews.showMessage(mEmptyView, mFunnyLoader, R.string.no_permissions);
    }

    @Override
    public void showContent() {
        LoadingViews.hide(mEmptyView, mFunnyLoader);
    }

    @Override
    public void showError() {
        LoadingViews.showMessage(mEmptyView, mFunnyLoader, R.string.load_error);
    }

    @Override
    public void showPermissions(List<AppSection> result) {
        // Replaces the whole list, with headers and permission rows mixed in one sequence.
        adapter.setNewData(result);
    }

    /**
     * An empty color keeps the tag's accent background.
     */
    @Override
    public void addCuteLabel(String text, String color) {
        View tag = PermissionUiKt.createTagView(this, text);
        // Any other value is parsed as a color string, such as "#FF0000"; a string parseColor
        // can't read throws IllegalArgumentException.
        if (!color.isEmpty()) {
            ((RoundTextView) tag).setBgColor(Color.parseColor(color));
        }
        ((ViewGroup) findViewById(R.id.labelsLayout)).addView(tag);
    }

    /**
     * Headers and permissions share one row layout; a header hides the name line.
     */
    private static final class SectionAdapter extends BaseQuickAdapter<AppSection, BaseViewHolder> {
        SectionAdapter() {
            // Null data makes the list start empty.
            super(R.layout.item_permission, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, AppSection item) {
            TextView label = helper.getView(R.id.permLabel);
            TextView name = helper.getView(R.id.permName);
            // Every view is set on both branches because rows are recycled: a row last used for a
            // header must get normal weight and a visible name line again.
            label.setTypeface(null, item.isHeader ? Typeface.BOLD : Typeface.NORMAL);
            label.setText(item.isHeader ? item.header : item.t.getLabel());
            name.setVisibility(item.isHeader ? View.GONE : View.VISIBLE);
            if (!item.isHeader) {
                name.setText(item.t.getName());
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Opens the permissions of an installed app, or with a file that is not empty, of that APK
         * file.
         */
        public final void start(Context context, VisibleApp app, ApkFile apk) {
            Intent intent = new Intent(context, AppDetailActivity.class).putExtra(EXTRA_APP, app);
            // The APK extra is added only for a file that is not empty, so its presence tells the
            // screen to show an APK rather than an installed app.
            if (!apk.isEmpty()) {
                intent.putExtra(EXTRA_APK, apk);
            }
            context.startActivity(intent);
        }
    }
}
