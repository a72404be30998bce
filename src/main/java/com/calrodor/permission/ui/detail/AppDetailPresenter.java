/*
 * Loads, off the main thread, the permission names the repository reports for an installed app or
 * for an APK file. Each name is turned into a row with a label and a description through the
 * package manager, and the rows are split into a dangerous group and an other group, each under a
 * header. attachView starts this load; on success the sections and a set of labels reach the view
 * on the main thread, and on failure the view shows an error. The load also fills the dangerous
 * count, unknown count and target SDK fields, which showSections reads afterwards, so showSections
 * must run after loadSections.
 */
package com.calrodor.permission.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.calrodor.permission.data.apps.ApkFile;
import com.calrodor.permission.data.apps.AppListItem;
import com.calrodor.permission.data.apps.AppSection;
import com.calrodor.permission.data.apps.VisibleApp;
import com.calrodor.permission.data.prompt.PrefHelper;
import com.calrodor.permission.data.repository.PermissionRepository;
import com.calrodor.permission.other.R;
import com.calrodor.permission.util.AppIcons;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Loads the permissions of one installed app, or of one APK file, and runs the screen's actions on
 * that app.
 */
public final class AppDetailPresenter implements AppDetailContract.Presenter {
    private final PermissionRepository repository;

    private final PrefHelper prefHelper;

    /**
     * Supplies the package name, label and system flag that every action uses, even when an APK
     * file is shown.
     */
    private final VisibleApp app;

    /**
     * The empty placeholder selects the installed-app path in loadSections and readTargetSdk; any
     * other file selects the archive path.
     */
    private final ApkFile apk;

    /**
     * Null before attachView and after detachView; the result callbacks check it because the load
     * can finish after the view is gone.
     */
    private AppDetailContract.View view;

    /**
     * The pending load, disposed in detachView so its callbacks no longer run.
     */
    private Disposable disposable;

    /**
     * True from attachView until the load either succeeds or fails.
     */
    private boolean refreshing;

    /**
     * Set only on success and never reset.
     */
    private boolean loaded;

    // Written while the sections are built, read once they are shown
    private int dangerousCount;
    /**
     * Permission names the package manager did not know; each one still gets a row.
     */
    private int unknownCount;
    /**
     * 0 when neither the installed app nor the archive could be read.
     */
    private int targetSdk;

    public AppDetailPresenter(PermissionRepository repository, PrefHelper prefHelper, VisibleApp app, ApkFile apk) {
        this.repository = repository;
        this.prefHelper = prefHelper;
        this.app = app;
        this.apk = apk;
    }

    /**
     * The view is the detail activity, whose context the load reads the package manager with.
     */
    @Override
    public void attachView(AppDetailContract.View view) {
        this.view = view;
        // The cast requires the view to be a Context; the application context is what the
        // background load and the label strings read from.
        final Context context = ((Context) view).getApplicationContext();
        refreshing = true;
        view.setLoading(false);
        // fromCallable runs loadSections on an io thread, and both callbacks run on the main
        // thread, so the count fields the load writes are read there only after it has returned.
        disposable = Observable.fromCallable(new Callable<List<AppSection>>() {
            @Override
            public List<AppSection> call() {
                return loadSections(context);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AppSection>>() {
                    @Override
                    public void accept(List<AppSection> sections) {
                        refreshing = false;
                        loaded = true;
                        showSections(context, sections);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        refreshing = false;
                        // The load can end in an error after detachView has cleared the view.
                        if (AppDetailPresenter.this.view != null) {
                            AppDetailPresenter.this.view.showError();
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        view = null;
        // Null when attachView never ran.
        if (disposable != null) disposable.dispose();
    }

    /**
     * Runs on the io thread. A known permission gives its loaded label and description; an unknown
     * one adds to the unknown count and is titled with the text after its last dot, so a.b.CAMERA
     * gives CAMERA, and a name with no dot stays whole because lastIndexOf returns -1. A missing
     * description becomes the no_description string, and duplicate names give duplicate rows.
     */
    private List<AppSection> loadSections(Context context) {
        PackageManager pm = context.getPackageManager();
        // The empty apk selects the installed app's permission list; any other file selects the
        // file's list.
        List<String> names = apk.isEmpty() ? repository.getAppPermissions(app) : repository.getApkPermissions(context, apk);
        Set<String> dangerous = repository.getDangerousPermissions();
        List<AppSection> dangerousItems = new ArrayList<>();
        List<AppSection> otherItems = new ArrayList<>();
        int unknown = 0;
        for (String name : names) {
            PermissionInfo info = null;
            try {
                info = pm.getPermissionInfo(name, 0);
            } catch (PackageManager.NameNotFoundException e) {
                unknown++;
            }
            CharSequence description = info == null ? null : info.loadDescription(pm);
            // Membership in the repository's dangerous set, not anything read from info, decides
            // the group, so an unknown name can still land among the dangerous rows.
            AppListItem item = new AppListItem(info == null ? name.substring(name.lastIndexOf('.') + 1) : info.loadLabel(pm).toString(),
                    name, description == null ? context.getString(R.string.no_description) : description.toString());
            (dangerous.contains(name) ? dangerousItems : otherItems).add(new AppSection(item));
        }
        // Stored for showSections, which runs later on the main thread.
        dangerousCount = dangerousItems.size();
        unknownCount = unknown;
        targetSdk = readTargetSdk(pm);

        List<AppSection> sections = new ArrayList<>();
        if (!dangerousItems.isEmpty()) {
            // The header's index is sections.size() when it is added: 0 for the dangerous header,
            // and for the other header the number of rows before it, e.g. 1 header plus 3
            // dangerous rows gives 4. The last argument is true only for the dangerous header.
            sections.add(new AppSection(true, context.getString(R.string.label_dangerous_permission), sections.size(), true));
            sections.addAll(dangerousItems);
        }
        // A group that is empty is left out, so an app with no permissions yields an empty list
        // and the empty state.
        if (!otherItems.isEmpty()) {
            sections.add(new AppSection(true, context.getString(R.string.section_other), sections.size(), false));
            sections.addAll(otherItems);
        }
        return sections;
    }

    /**
     * Installed apps are read by package name and APK files through getPackageArchiveInfo; any
     * failure yields 0, which is below M, so the change-permissions label is then not added.
     */
    private int readTargetSdk(PackageManager pm) {
        ApplicationInfo info = null;
        if (apk.isEmpty()) {
            try {
                info = pm.getApplicationInfo(app.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException ignored) {
                // An app uninstalled since the scan counts as targeting nothing.
            }
        } else {
            // Null when the file cannot be parsed as a package.
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), 0);
            info = archive == null ? null : archive.applicationInfo;
        }
        return info == null ? 0 : info.targetSdkVersion;
    }

    /**
     * Shows the sections and a label for each thing the help dialog explains.
     */
    private void showSections(Context context, List<AppSection> sections) {
        // The load can complete after detachView.
        if (view == null) return;
        if (sections.isEmpty()) {
            view.showEmptyState();
        } else {
            view.showPermissions(sections);
            view.showContent();
        }
        if (app.isSystem()) {
            AppDetailContract.View.DefaultArgs.addCuteLabel(view, context.getString(R.string.label_system), null, 2, null);
        }
        // With no dangerous permissions neither the dangerous label nor the change-permissions
        // label is added, whatever the target SDK.
        if (dangerousCount > 0) {
            view.addCuteLabel(context.getString(R.string.label_dangerous_permission), "#D32F2F");
            // Apps that target Marshmallow or later ask for dangerous permissions at run time.
            if (targetSdk >= Build.VERSION_CODES.M) {
                AppDetailContract.View.DefaultArgs.addCuteLabel(view, context.getString(R.string.label_change_permissions), null, 2, null);
            }
        }
        if (unknownCount > 0) {
            view.addCuteLabel(context.getString(R.string.label_lost_perm), "#616161");
        }
    }

    @Override
    public void launchApp(Context context) {
        // Null when the package has no launch activity or is no longer installed, in which case a
        // toast is shown instead.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, R.string.toast_no_launch, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void shareApp(Context context) {
        // The shared text is the app label followed by a store page address built from the package
        // name.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, app.getLabel() + " https://play.google.com/store/apps/details?id=" + app.getPackageName());
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.action_share)));
    }

    @Override
    public void openInStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        // Starting an intent that no app handles would throw, so the market scheme is checked
        // first and a toast is shown when nothing resolves it.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, R.string.toast_no_store, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void openAppSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", app.getPackageName(), null)));
    }

    @Override
    public void uninstallApp(Context context) {
        // Asks the system to uninstall the package; the outcome is not observed here.
        context.startActivity(new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", app.getPackageName(), null)));
    }

    @Override
    public void setFavorited(boolean favorited) {
        // Stored under the package name, the same key provideFlag reads when the screen is built.
        prefHelper.setFavorited(app.getPackageName(), favorited);
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public boolean isSystemApp() {
        return app.isSystem();
    }

    @Override
    public Drawable getAppIcon(Context context) {
        // The ic_error drawable is loaded on every call and passed as the fallback icon.
        return AppIcons.loadIcon(context.getPackageManager(), app.getPackageName(),
                AppIcons.loadDrawable(context, R.drawable.ic_error));
    }

    @Override
    public String getPackageLabel(Context context) {
        return app.getLabel();
    }
}
