/*
 * Loads what the screens show from three sources. The PackageManager supplies installed apps and
 * APK archives, the database supplies stored apps, relations and permission groups, and external
 * storage supplies APK files. getApps keeps the Application and AppPermRelation tables in step
 * with the installed packages. The group queries read those tables, so group counts reflect the
 * last getApps run. Loaders are returned as Callables that do no work until called. Shared helpers
 * turn a PackageInfo into an Application row, a VisibleApp or an ordered set of requested
 * permissions.
 */
package com.calrodor.permission.data.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.calrodor.permission.data.apps.ApkFile;
import com.calrodor.permission.data.apps.VisibleApp;
import com.calrodor.permission.data.db.AppPermRelation;
import com.calrodor.permission.data.db.AppPermRelationDao;
import com.calrodor.permission.data.db.Application;
import com.calrodor.permission.data.db.ApplicationDao;
import com.calrodor.permission.data.db.PermissionDatabase;
import com.calrodor.permission.data.db.PermissionGroup;
import com.calrodor.permission.data.db.PermissionGroupDao;
import com.calrodor.permission.data.prompt.PrefHelper;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Pair;

/**
 * Reads installed apps, permission groups and APK files. The loaders are Callables, to be run off
 * the main thread, where Room allows the database to be read and the storage is walked.
 */
public final class PermissionRepository {
    /**
     * The only state kept; each call fetches its DAO from here.
     */
    private final PermissionDatabase database;

    /**
     * The component hands the preferences in too; nothing here reads them.
     */
    public PermissionRepository(PermissionDatabase database, PrefHelper prefHelper) {
        this.database = database;
    }

    /**
     * Scans the installed apps into Application and AppPermRelation rows, removes the rows of apps
     * that are gone, and returns every installed app sorted by label.
     */
    public Callable<List<VisibleApp>> getApps(final Context context) {
        return new Callable<List<VisibleApp>>() {
            @Override
            public List<VisibleApp> call() {
                PackageManager pm = context.getPackageManager();
                ApplicationDao applicationDao = database.getApplicationDao();
                AppPermRelationDao relationDao = database.getAppPermRelationDao();
                // Row ids of every installed package seen in this run; a stored row missing from
                // this list is deleted afterwards.
                List<Integer> installedIds = new ArrayList<>();
                List<VisibleApp> apps = new ArrayList<>();
                // The whole sync is one transaction, so a failure partway rolls back every insert
                // and delete of this run.
                database.beginTransaction();
                try {
                    for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
                        Application stored = applicationDao.findByPackageName(info.packageName);
                        // The stored rowId is carried over, so a changed app replaces its own row.
                        // A new package gets 0 and a fresh id.
                        Application app = toApplication(pm, info, stored == null ? 0 : stored.getRowId());
                        // An unchanged row is left as it is; any difference goes through insert,
                        // which returns the row id to use from here on.
                        int rowId = app.equals(stored) ? stored.getRowId() : (int) applicationDao.insert(app);
                        Set<String> requested = requestedPermissions(info);
                        // Relations are rewritten only for a new app or when the requested set
                        // differs from the stored one. Both are compared as sets, so order and
                        // repeats don't count. Example: stored [CAMERA, INTERNET] against
                        // requested {INTERNET, CAMERA} is equal and nothing is rewritten. Adding
                        // RECORD_AUDIO deletes both old rows and inserts three.
                        if (stored == null || !requested.equals(new HashSet<>(storedPermissions(rowId)))) {
                            // Deleting first means each permission ends up stored once for the
                            // app.
                            relationDao.deleteByApplicationId(rowId);
                            for (String permission : requested) {
                                relationDao.insert(new AppPermRelation(0, rowId, permission));
                            }
                        }
                        installedIds.add(rowId);
                        // The relation rows now hold exactly the requested permissions.
                        apps.add(toVisibleApp(rowId, app, requested.size()));
                    }
                    // Using count() as the limit means no stored row is cut off, so every app
                    // missing from installedIds is removed.
                    for (Application gone : applicationDao.findExcluding(applicationDao.count(), installedIds)) {
                        // The relations go first, because rows that point at an application block
                        // its delete.
                        relationDao.deleteByApplicationId(gone.getRowId());
                        applicationDao.deleteById(gone.getRowId());
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Sorting happens after the transaction has ended; it needs only the in-memory
                // list.
                return sortByLabel(apps);
            }
        };
    }

    /**
     * The stored apps that ask for at least one permission of the group, sorted by label.
     */
    public Callable<List<VisibleApp>> getGroupApps(final int groupId) {
        return new Callable<List<VisibleApp>>() {
            @Override
            public List<VisibleApp> call() {
                // The ids come from the relation tables, so an app appears here only if the last
                // getApps stored one of the group's permissions for it.
                List<Integer> ids = database.getPermissionGroupDao().findApplicationIds(groupId);
                List<VisibleApp> apps = new ArrayList<>();
                for (Application app : database.getApplicationDao().findByIds(ids)) {
                    // The count shown for each app is looked up by its package name rather than
                    // its row id.
                    apps.add(toVisibleApp(app.getRowId(), app,
                            database.getAppPermRelationDao().countByPackageName(app.getPackageName())));
                }
                return sortByLabel(apps);
            }
        };
    }

    /**
     * Each permission group with the number of stored apps that ask for one of its permissions.
     */
    public Callable<List<Pair<PermissionGroup, Integer>>> getGroups() {
        return new Callable<List<Pair<PermissionGroup, Integer>>>() {
            @Override
            public List<Pair<PermissionGroup, Integer>> call() {
                PermissionGroupDao groupDao = database.getPermissionGroupDao();
                List<Pair<PermissionGroup, Integer>> groups = new ArrayList<>();
                // getAll returns the groups ordered by name, so the result keeps that order.
                for (PermissionGroup group : groupDao.getAll()) {
                    // The count is the size of the distinct app id list; two apps asking for
                    // CAMERA give 2.
                    groups.add(new Pair<>(group, groupDao.findApplicationIds(group.getId()).size()));
                }
                return groups;
            }
        };
    }

    /**
     * The .apk files under external storage, sorted by label; files that do not parse are left
     * out.
     */
    public Callable<List<Pair<ApkFile, Application>>> getApkList(final Context context) {
        return new Callable<List<Pair<ApkFile, Application>>>() {
            @Override
            public List<Pair<ApkFile, Application>> call() {
                List<Pair<ApkFile, Application>> apks = new ArrayList<>();
                // A missing storage root, or one that is not a directory, gives an empty list.
                File root = Environment.getExternalStorageDirectory();
                if (root != null && root.isDirectory()) {
                    // The true flag makes the search recurse into every subfolder; only files
                    // ending in apk are returned.
                    for (File file : FileUtils.listFiles(root, new String[]{"apk"}, true)) {
                        Pair<ApkFile, Application> apk = readApk(context.getPackageManager(), file);
                        // readApk gives null for files the package manager can't parse; these are
                        // skipped.
                        if (apk != null) {
                            apks.add(apk);
                        }
                    }
                }
                Collections.sort(apks, new Comparator<Pair<ApkFile, Application>>() {
                    @Override
                    public int compare(Pair<ApkFile, Application> a, Pair<ApkFile, Application> b) {
                        // Ordered by ApkFile name, ignoring case.
                        return a.getFirst().getName().compareToIgnoreCase(b.getFirst().getName());
                    }
                });
                return apks;
            }
        };
    }

    /**
     * One picked file. A content Uri is copied to the cache first, since only a path can be
     * parsed; the result is null when the file is no APK.
     */
    public Callable<Pair<ApkFile, Application>> getApkFromUri(final Context context, final Uri uri) {
        return new Callable<Pair<ApkFile, Application>>() {
            @Override
            public Pair<ApkFile, Application> call() throws Exception {
                File file;
                // A file Uri is read in place; any other scheme is streamed through the
                // ContentResolver.
                if ("file".equals(uri.getScheme())) {
                    file = new File(uri.getPath());
                } else {
                    // The cache name is always the same, so each pick overwrites the previous
                    // copy.
                    file = new File(context.getCacheDir(), "picked.apk");
                    // A failure to open or copy the stream propagates, since call declares
                    // Exception.
                    FileUtils.copyInputStreamToFile(context.getContentResolver().openInputStream(uri), file);
                }
                // Returns null when readApk can't parse the file.
                return readApk(context.getPackageManager(), file);
            }
        };
    }

    /**
     * The permissions stored for an installed app.
     */
    public List<String> getAppPermissions(VisibleApp app) {
        // Reads the relation rows, so the list reflects the last getApps run rather than the live
        // package.
        return storedPermissions(app.getId());
    }

    /**
     * The permissions an APK file asks for.
     */
    public List<String> getApkPermissions(Context context, ApkFile apk) {
        // The archive is parsed again on each call. An unparsable file gives an empty list, and
        // the permissions keep their PackageInfo order without repeats.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getPath(), PackageManager.GET_PERMISSIONS);
        return info == null ? new ArrayList<String>() : new ArrayList<>(requestedPermissions(info));
    }

    /**
     * The platform's dangerous permissions, as stored by MigrationStep.
     */
    public Set<String> getDangerousPermissions() {
        // Copied into a HashSet so each membership check is a hash lookup.
        return new HashSet<>(database.getPermissionDao().getAllNames());
    }

    private static VisibleApp toVisibleApp(int rowId, Application app, int count) {
        return new VisibleApp(rowId, app.getPackageName(), app.getLabel(), app.getVersionCode(),
                app.getVersionName(), app.isSystem(), app.getMore(), null, count);
    }

    private static Application toApplication(PackageManager pm, PackageInfo info, int rowId) {
        ApplicationInfo appInfo = info.applicationInfo;
        // An app counts as a system app when the FLAG_SYSTEM bit of its flags is set.
        boolean isSystem = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        // A null versionName becomes an empty string and more is always empty, so these rows never
        // hold null in those two fields.
        return new Application(rowId, info.packageName, appInfo.loadLabel(pm).toString(), info.versionCode,
                info.versionName == null ? "" : info.versionName, isSystem, "");
    }

    private static Pair<ApkFile, Application> readApk(PackageManager pm, File file) {
        String path = file.getAbsolutePath();
        // Returns null for anything the package manager can't parse as a package, including files
        // that are not APKs.
        PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_PERMISSIONS);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        // Label and icon load from the file only once it is named as the app's source.
        info.applicationInfo.sourceDir = path;
        info.applicationInfo.publicSourceDir = path;
        // Row id 0 marks an app that is not stored.
        Application app = toApplication(pm, info, 0);
        ApkFile apk = new ApkFile(app.getLabel(), path, requestedPermissions(info).size(),
                info.applicationInfo.loadIcon(pm));
        return new Pair<>(apk, app);
    }

    private static Set<String> requestedPermissions(PackageInfo info) {
        // A LinkedHashSet keeps the PackageInfo order and drops repeats; a null array, meaning no
        // permissions are requested, gives an empty set.
        return info.requestedPermissions == null ? new LinkedHashSet<String>()
                : new LinkedHashSet<>(Arrays.asList(info.requestedPermissions));
    }

    private List<String> storedPermissions(int rowId) {
        List<String> permissions = new ArrayList<>();
        // Copies just the permission text of each relation row.
        for (AppPermRelation relation : database.getAppPermRelationDao().getByApplicationId(rowId)) {
            permissions.add(relation.getPermission());
        }
        return permissions;
    }

    private static List<VisibleApp> sortByLabel(List<VisibleApp> apps) {
        Collections.sort(apps, new Comparator<VisibleApp>() {
            @Override
            public int compare(VisibleApp a, VisibleApp b) {
                // Compares labels ignoring case; the list is sorted in place and the same list is
                // returned.
                return a.getLabel().compareToIgnoreCase(b.getLabel());
            }
        });
        return apps;
    }
}
