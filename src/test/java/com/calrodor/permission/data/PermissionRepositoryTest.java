/*
 * Tests the permission repository against Robolectric's package manager and the app's database.
 * setUp installs two fake apps, and each test passes a repository or DAO call, wrapped in a
 * Callable, to Fixtures.call before checking what was returned or stored. A scan through getApps
 * must come first in every test that reads groups, relations or application rows, because those
 * queries only see rows the scan wrote. The database is closed after each test, and the next setUp
 * gets a fresh instance from getInstance.
 */
package com.calrodor.permission.data;

import static com.calrodor.permission.Fixtures.call;
import static com.calrodor.permission.Fixtures.context;
import static com.calrodor.permission.Fixtures.copyApk;
import static com.calrodor.permission.Fixtures.installApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import com.calrodor.permission.data.apps.ApkFile;
import com.calrodor.permission.data.apps.VisibleApp;
import com.calrodor.permission.data.db.Application;
import com.calrodor.permission.data.db.ApplicationDao;
import com.calrodor.permission.data.db.PermissionDatabase;
import com.calrodor.permission.data.db.PermissionGroup;
import com.calrodor.permission.data.prompt.PrefHelper;
import com.calrodor.permission.data.repository.PermissionRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
public class PermissionRepositoryTest {
    /**
     * The same instance the repository writes to, so the DAO checks below read the rows that a
     * scan stored.
     */
    private PermissionDatabase database;
    private PermissionRepository repository;

    @Before
    public void setUp() {
        database = PermissionDatabase.Companion.getInstance(context());
        repository = new PermissionRepository(database, new PrefHelper(context()));
        // Maps is a non-system app with three permissions and Dialer is a system app with two; the
        // counts and group totals asserted below come from these calls.
        installApp("com.example.maps", "Maps", false,
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.CAMERA", "android.permission.INTERNET");
        installApp("com.android.dialer", "Dialer", true,
                "android.permission.CALL_PHONE", "android.permission.READ_CONTACTS");
    }

    @After
    public void tearDown() {
        database.close();
    }

    @Test
    public void scanStoresInstalledAppsAndRemovesUninstalledOnes() throws Exception {
        List<VisibleApp> apps = call(repository.getApps(context()));

        // Rows come back sorted by label. The Permission row appears even though setUp never
        // installs it, so the scan also covers the package running the test.
        assertEquals(Arrays.asList("Dialer", "Maps", "Permission"), labels(apps));
        // Index 0 is Dialer: two permissions and the system flag. Index 1 is Maps: three
        // permissions, not system.
        assertEquals(2, apps.get(0).getPermissionCount());
        assertTrue(apps.get(0).isSystem());
        assertEquals(3, apps.get(1).getPermissionCount());
        assertFalse(apps.get(1).isSystem());
        // The stored permissions are sorted before comparing because the test doesn't fix the
        // order they come back in.
        assertEquals(Arrays.asList("android.permission.ACCESS_FINE_LOCATION", "android.permission.CAMERA",
                "android.permission.INTERNET"), sorted(call(permissionsOf(apps.get(1)))));

        // Removing the package and scanning again checks cleanup. The Maps row must be gone, and
        // no relation rows may still name its package.
        shadowOf(context().getPackageManager()).deletePackage("com.example.maps");
        apps = call(repository.getApps(context()));

        assertEquals(Arrays.asList("Dialer", "Permission"), labels(apps));
        assertNull(call(findApp("com.example.maps")));
        assertEquals(0, (int) call(countRelations("com.example.maps")));
    }

    @Test
    public void scanUpdatesChangedPermissions() throws Exception {
        call(repository.getApps(context()));
        // Reinstalling Maps with only INTERNET means the second scan must replace the three stored
        // relations rather than add to them, which gives a count of 1 instead of 4.
        installApp("com.example.maps", "Maps", false, "android.permission.INTERNET");

        List<VisibleApp> apps = call(repository.getApps(context()));

        // Index 1 is still Maps, because the labels sort as Dialer, Maps, Permission.
        assertEquals(1, apps.get(1).getPermissionCount());
        assertEquals(Arrays.asList("android.permission.INTERNET"), call(permissionsOf(apps.get(1))));
    }

    @Test
    public void groupsCountTheStoredAppsThatAskForThem() throws Exception {
        call(repository.getApps(context()));

        Map<String, Integer> counts = new HashMap<>();
        // Stays 0 if no group name ends with .CAMERA; getGroupApps(0) would then be queried with
        // that id.
        int cameraId = 0;
        for (Pair<PermissionGroup, Integer> group : call(repository.getGroups())) {
            counts.put(group.getFirst().getName(), group.getSecond());
            if (group.getFirst().getName().endsWith(".CAMERA")) cameraId = group.getFirst().getId();
        }

        // Every known group is returned, including groups no app asks for, such as SMS with a
        // count of 0.
        assertEquals(10, counts.size());
        // Maps' ACCESS_FINE_LOCATION and CAMERA give LOCATION and CAMERA one app each, and
        // Dialer's READ_CONTACTS and CALL_PHONE give CONTACTS and PHONE one each.
        assertEquals(1, (int) counts.get("android.permission-group.LOCATION"));
        assertEquals(1, (int) counts.get("android.permission-group.CAMERA"));
        assertEquals(1, (int) counts.get("android.permission-group.CONTACTS"));
        assertEquals(1, (int) counts.get("android.permission-group.PHONE"));
        assertEquals(0, (int) counts.get("android.permission-group.SMS"));
        // Only Maps asks for CAMERA, so the group's app list holds just that label.
        assertEquals(Arrays.asList("Maps"), labels(call(repository.getGroupApps(cameraId))));
    }

    @Test
    public void apkFilesGiveLabelPathAndPermissionCount() throws Exception {
        File camera = copyApk("camera");
        File contacts = copyApk("contacts");

        // Each pair holds the file's details and the Application parsed from it. Camera Tool comes
        // before Contact Book in the list.
        List<Pair<ApkFile, Application>> apks = call(repository.getApkList(context()));

        assertEquals(2, apks.size());
        // getSize is the number of permissions, not a byte size: 3 for the camera APK and 2 for
        // the contacts one.
        assertApk(apks.get(0).getFirst(), "Camera Tool", camera, 3);
        assertApk(apks.get(1).getFirst(), "Contact Book", contacts, 2);
        assertEquals("com.example.contacts", apks.get(1).getSecond().getPackageName());

        // The content resolver is made to serve the contacts APK for this Uri. The repository
        // reads it from there, and the path it returns must name an existing local file.
        Uri uri = Uri.parse("content://downloads/picked/7");
        shadowOf(context().getContentResolver()).registerInputStream(uri, new FileInputStream(contacts));
        Pair<ApkFile, Application> picked = call(repository.getApkFromUri(context(), uri));

        assertEquals("Contact Book", picked.getFirst().getName());
        assertEquals(2, picked.getFirst().getSize());
        assertTrue(new File(picked.getFirst().getPath()).isFile());
    }

    @Test
    public void applicationQueriesBindTheirIdLists() throws Exception {
        call(repository.getApps(context()));
        final ApplicationDao dao = database.getApplicationDao();
        final List<Integer> ids = new ArrayList<>();
        // Collects the row ids of the three stored apps, so the queries below can bind real ids.
        for (Application app : call(allApps(dao))) ids.add(app.getRowId());

        List<Application> rest = call(new Callable<List<Application>>() {
            @Override
            public List<Application> call() {
                // The first argument caps the result. With three rows, one of them excluded, a cap
                // of 5 still gives only the two others, and a cap of 1 makes countExcluding return
                // 1.
                return dao.findExcluding(5, ids.subList(0, 1));
            }
        });
        int limited = call(new Callable<Integer>() {
            @Override
            public Integer call() {
                return dao.countExcluding(1, ids.subList(0, 1));
            }
        });
        List<Application> found = call(new Callable<List<Application>>() {
            @Override
            public List<Application> call() {
                // Binds a two-element id list, so both matching rows must come back.
                return dao.findByIds(ids.subList(1, 3));
            }
        });

        assertEquals(2, rest.size());
        // Neither returned row may be the excluded one, whatever order they come in.
        assertFalse(rest.get(0).getRowId() == ids.get(0) || rest.get(1).getRowId() == ids.get(0));
        assertEquals(1, limited);
        assertEquals(2, found.size());
    }

    private void assertApk(ApkFile apk, String label, File file, int permissions) {
        assertEquals(label, apk.getName());
        // The stored path is compared with the absolute path of the copied fixture file.
        assertEquals(file.getAbsolutePath(), apk.getPath());
        assertEquals(permissions, apk.getSize());
    }

    /**
     * Wraps the repository call in a Callable so it runs through call like every other query in
     * this test.
     */
    private Callable<List<String>> permissionsOf(final VisibleApp app) {
        return new Callable<List<String>>() {
            @Override
            public List<String> call() {
                return repository.getAppPermissions(app);
            }
        };
    }

    private Callable<Application> findApp(final String packageName) {
        return new Callable<Application>() {
            @Override
            public Application call() {
                return database.getApplicationDao().findByPackageName(packageName);
            }
        };
    }

    private Callable<Integer> countRelations(final String packageName) {
        return new Callable<Integer>() {
            @Override
            public Integer call() {
                // Counts relation rows by package name, so a removed app shows as 0 rather than as
                // a missing row.
                return database.getAppPermRelationDao().countByPackageName(packageName);
            }
        };
    }

    private static Callable<List<Application>> allApps(final ApplicationDao dao) {
        return new Callable<List<Application>>() {
            @Override
            public List<Application> call() {
                // Passing count() as the cap and an empty exclusion list returns every stored row;
                // an empty list has to bind without failing.
                return dao.findExcluding(dao.count(), new ArrayList<Integer>());
            }
        };
    }

    private static List<String> labels(List<VisibleApp> apps) {
        List<String> labels = new ArrayList<>();
        for (VisibleApp app : apps) labels.add(app.getLabel());
        return labels;
    }

    /**
     * Sorts a copy, leaving the list it was given in its original order.
     */
    private static List<String> sorted(List<String> values) {
        List<String> copy = new ArrayList<>(values);
        java.util.Collections.sort(copy);
        return copy;
    }
}
