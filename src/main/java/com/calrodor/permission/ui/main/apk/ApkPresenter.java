/*
 * Drives the APK screen. loadApks runs the repository's list callable on an IO thread, where
 * ApkItemMapper turns it into ApkFile/VisibleApp pairs, and the result comes back on the main
 * thread to the view. A single APK can also be chosen: pickApk opens a system picker, and
 * onActivityResult loads that Uri and shows it. deleteApk removes a file and records it in
 * preferences; checkApkDeleted consumes that flag together with the position set by setPosition.
 */
package com.calrodor.permission.ui.main.apk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.calrodor.permission.data.apps.ApkFile;
import com.calrodor.permission.data.apps.VisibleApp;
import com.calrodor.permission.data.db.Application;
import com.calrodor.permission.data.prompt.PrefHelper;
import com.calrodor.permission.data.repository.PermissionRepository;
import com.calrodor.permission.other.R;
import com.calrodor.permission.ui.main.MainContract;
import com.calrodor.permission.util.AppIcons;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.apache.commons.io.FileUtils;

/**
 * Holds at most one view and one pending search; both are dropped on detach. A picked file is
 * read on its own, and its result is dropped when no view is attached.
 */
public final class ApkPresenter implements MainContract.ApkPresenter {
    /**
     * Null whenever no view is attached; every callback reads it again and skips its work when it
     * is null.
     */
    private MainContract.ApkView view;
    private final PermissionRepository permRepository;

    private final PrefHelper prefHelper;

    /**
     * Only the list load is kept here, so only that load can be cancelled.
     */
    private Disposable disposable;

    /**
     * True after construction and after each detach; loadApks clears it, so only the first load
     * after attach runs without force.
     */
    private boolean firstLoad;

    /**
     * -1 means no position has been set; checkApkDeleted resets it to -1 after using it.
     */
    private int position;

    public ApkPresenter(PermissionRepository mPermRepository, PrefHelper mPrefHelper) {
        this.permRepository = mPermRepository;
        this.prefHelper = mPrefHelper;
        this.firstLoad = true;
        this.position = -1;
    }

    @Override
    public void detachView() {
        this.view = null;
        Disposable disposable = this.disposable;
        if(disposable != null) {
            disposable.dispose();
        }

        // Resetting the flag lets the next loadApks after a reattach reload even without force,
        // because the disposed load never reached a view.
        this.firstLoad = true;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;

    }

    @Override
    public  void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Any other result, such as a cancelled pick without data, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            // On a successful result the data intent and its Uri must be present; a null one fails
            // fast here rather than inside the repository.
            Intrinsics.checkParameterIsNotNull(data, "data");
            Uri uri = data.getData();
            Intrinsics.checkExpressionValueIsNotNull(uri, "data.data");
            Callable<Pair<ApkFile, Application>> apkLoader = this.permRepository.getApkFromUri(context, uri);
            // Runs the repository's loader off the main thread; a file that is no APK ends in
            // the error consumer.
            Observable.fromCallable(apkLoader).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Pair<ApkFile, Application>>() {
                @Override
                public void accept(Pair<ApkFile, Application> pair) {
                    ApkFile apkFile = pair.component1();
                    Application app = pair.component2();
                    MainContract.ApkView view = ApkPresenter.this.view;
                    if (view != null) {
                        // The VisibleApp is built field for field as ApkItemMapper does it, so a
                        // picked file looks the same as a list entry.
                        view.showApk(new Pair<>(apkFile, new VisibleApp(app.getRowId(), app.getPackageName(), app.getLabel(), app.getVersionCode(), app.getVersionName(), app.isSystem(), app.getMore(), apkFile.getIcon(), apkFile.getSize())));
                    }
                }
            }, loadError(context));
        }
    }

    @Override
    public void deleteApk(Context context, String path) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(path, "path");
        File file = new File(path);
        // A missing path and a failed delete both end in the failure toast; deleteQuietly reports
        // failure by returning false rather than throwing.
        if (file.exists() && FileUtils.deleteQuietly(file)) {
            Toast.makeText(context, R.string.delete_apk_ok, Toast.LENGTH_SHORT).show();
            this.prefHelper.setApkDeleted(true);
            // The flag is saved first, so if no position is set yet it stays for a later
            // checkApkDeleted call.
            checkApkDeleted();
        } else {
            Toast.makeText(context, R.string.delete_apk_fails, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void loadApks(Context context, boolean force) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // For example, a first call with force false loads, a second call with force false does
        // nothing, and any call with force true reloads.
        if(force || firstLoad) {
            if (view != null) {
                view.showProgress();
                // The view is switched to its empty, loading state before the new list arrives.
                view.showNoApks();
            }

            if (disposable != null) {
                // Cancelling the previous load keeps an older, slower result from replacing a
                // newer list.
                disposable.dispose();
            }

            Observable apks = Observable.fromCallable(permRepository.getApkList(context))
                    .map(ApkItemMapper.INSTANCE).subscribeOn(Schedulers.io());
            this.disposable = apks.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public void accept(Object o) {
                    onApksLoaded((ArrayList) o);
                }

                public final void onApksLoaded(ArrayList<Pair<ApkFile, VisibleApp>> it) {
                    MainContract.ApkView view = ApkPresenter.this.view;
                    if (view != null) {
                        Intrinsics.checkExpressionValueIsNotNull(it, "it");
                        view.showApkList(it);
                        view.hideProgress();
                    }
                }
            }, loadError(context));

        }

        // Cleared even when the load was skipped.
        this.firstLoad = false;
    }

    @Override
    public  void pickApk(ApkFragment fragment) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        Context context = fragment.getContext();
        // A fragment with no context gets no picker and no toast.
        if (context != null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(AppIcons.getApkMimeType());
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            // Without an app that can handle the request, the user gets a short toast instead of a
            // crash.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                fragment.startActivityForResult(intent, 0);
            } else {
                Toast.makeText(context, R.string.fail_to_pick_apk, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void attachView(MainContract.ApkView view){
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
    }

    @Override
    public void checkApkDeleted(){
        // Both are needed. For example, with position 3 and the flag set, the flag is cleared, the
        // view gets showCount(3) and the position goes back to -1; later calls do nothing until
        // setPosition runs again.
        if(this.prefHelper.isApkDeleted() && this.position != -1) {
            this.prefHelper.setApkDeleted(false);
            MainContract.ApkView view = this.view;
            if(view != null) {
                view.showCount(this.position);
            }

            this.position = -1;
        }
    }

    /**
     * Ends a failed load: the progress goes and a long toast says the permissions could not be
     * read. A failure after detach is dropped.
     */
    private Consumer<Throwable> loadError(final Context context) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                MainContract.ApkView view = ApkPresenter.this.view;
                if (view != null) {
                    view.hideProgress();
                    Toast.makeText(context, R.string.load_error, Toast.LENGTH_LONG).show();
                }
            }
        };
    }
}
