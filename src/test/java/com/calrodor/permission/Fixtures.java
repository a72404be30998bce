/*
 * Shared test helpers on the Robolectric application. They cover fake installed packages in the
 * shadow package manager, APK files copied into external storage, blocking calls made on a worker
 * thread, and a way to lay out a RecyclerView fully enough to reach a given row.
 */
package com.calrodor.permission;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.apache.commons.io.FileUtils;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Packages installed by hand, APK files made by aapt at build time, and a thread off the main one
 * for the database.
 */
public final class Fixtures {
    private Fixtures() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static PackageInfo installApp(String packageName, String label, boolean system, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = 1;
        info.versionName = "1.0";
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel gives the package a label without any string resource.
        info.applicationInfo.nonLocalizedLabel = label;
        // System packages carry FLAG_SYSTEM and others carry no flags at all.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.applicationInfo.targetSdkVersion = 28;
        info.applicationInfo.enabled = true;
        // The package goes into the shadow package manager, where later queries in the same test
        // find it.
        shadowOf(context().getPackageManager()).installPackage(info);
        return info;
    }

    /**
     * Copies target/test-apks/NAME.apk into the Download folder of external storage.
     */
    public static File copyApk(String name) throws Exception {
        File file = new File(new File(Environment.getExternalStorageDirectory(), "Download"), name + ".apk");
        // The source path is relative to the working directory, so tests must run from the module
        // root.
        FileUtils.copyFile(new File("target/test-apks/" + name + ".apk"), file);
        return file;
    }

    /**
     * Runs a loader where Room allows it: off the main thread.
     */
    public static <T> T call(Callable<T> loader) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // get() blocks until the loader ends and rethrows its failure wrapped in an
            // ExecutionException.
            return executor.submit(loader).get();
        } finally {
            // The executor is shut down in every case, so each call leaves no worker thread
            // behind.
            executor.shutdown();
        }
    }

    /**
     * The row of a list, laid out tall enough to hold every row once pending frames and animations
     * have run.
     */
    public static View row(RecyclerView list, int position) {
        // One second of main-looper time lets pending frames, posts and item animations finish
        // before layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.forceLayout();
        // The exact 480 by 4000 pixel size means every row that fits in 4000 pixels is laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAdapterPosition(list.getChildAt(i)) == position) {
                return list.getChildAt(i);
            }
        }
        // Reached when the position lies beyond the laid-out rows or outside the adapter.
        throw new AssertionError("No row " + position + " on the screen");
    }
}
