/*
 * Tests the detail screen for one installed app. setUp installs Calculator with no permissions and
 * Maps with three, gives CAMERA a label and description, starts the launcher and records the
 * intent started by tapping row 1 (Maps). openDetail builds the detail activity from the recorded
 * intent and polls until its presenter reports it has loaded. The tests cover how permission rows
 * are sectioned and labelled, the explanation and copy dialogs, the empty state, the menu intents,
 * and whether a favourite persists.
 */
package com.calrodor.permission.ui;

import static com.calrodor.permission.Fixtures.context;
import static com.calrodor.permission.Fixtures.installApp;
import static com.calrodor.permission.Fixtures.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calrodor.permission.Launcher;
import com.calrodor.permission.other.R;
import com.calrodor.permission.ui.detail.AppDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AppDetailTest {
    private Activity main;
    private Intent detailIntent;

    @Before
    public void setUp() throws Exception {
        installApp("com.example.calc", "Calculator", false);
        installApp("com.example.maps", "Maps", false,
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.CAMERA", "android.permission.INTERNET");
        // Only CAMERA gets a PermissionInfo with a label and description; the other permissions
        // have none.
        PermissionInfo camera = new PermissionInfo();
        camera.name = "android.permission.CAMERA";
        camera.packageName = "android";
        camera.nonLocalizedLabel = "take pictures and videos";
        camera.nonLocalizedDescription = "Lets the app use the camera.";
        shadowOf(context().getPackageManager()).addPermissionInfo(camera);

        main = Launcher.startLauncherActivity();
        // The launcher's rows are sorted by label, so row 0 is Calculator and row 1 is Maps.
        detailIntent = tapApp(1);
    }

    private Intent tapApp(int row) {
        row(Launcher.currentList((ViewPager) main.findViewById(R.id.viewPager)), row).performClick();
        // Returns the intent the tap started; that activity is not launched until openDetail
        // builds it.
        return shadowOf(main).getNextStartedActivity();
    }

    private AppDetailActivity openDetail() {
        final AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, detailIntent).setup().get();
        Launcher.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the presenter rather than a fixed time, so the rows are filled before
                // the test reads them.
                return detail.presenter.isLoaded();
            }
        });
        return detail;
    }

    @Test
    public void showsSectionsLabelsAndDialogsThatCopy() {
        AppDetailActivity detail = openDetail();

        RecyclerView list = detail.findViewById(R.id.listAppPermissions);
        // ACCESS_FINE_LOCATION and CAMERA fall under Dangerous and INTERNET under Other. CAMERA
        // shows its registered label, while a permission with no info shows its name after the
        // last dot, so android.permission.ACCESS_FINE_LOCATION becomes ACCESS_FINE_LOCATION.
        assertEquals(Arrays.asList("Dangerous permissions", "ACCESS_FINE_LOCATION", "take pictures and videos",
                "Other permissions", "INTERNET"), texts(list));
        ViewGroup labels = detail.findViewById(R.id.labelsLayout);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < labels.getChildCount(); i++) tags.add(((TextView) labels.getChildAt(i)).getText().toString());
        // Reads the text of each chip in labelsLayout, in order.
        assertEquals(Arrays.asList("Dangerous permissions", "Changeable permissions", "Unknown permissions"), tags);

        // Row 2 is the CAMERA row, after the Dangerous header and the location row. Tapping it
        // shows a dialog with the registered description.
        row(list, 2).performClick();
        MaterialDialog explanation = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Lets the app use the camera.",
                ((TextView) explanation.getCustomView().findViewById(R.id.textExplanation)).getText().toString());

        // A long press opens an options list whose item 1 copies the full permission name to the
        // clipboard.
        row(list, 2).performLongClick();
        MaterialDialog options = (MaterialDialog) ShadowDialog.getLatestDialog();
        row(options.getRecyclerView(), 1).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("android.permission.CAMERA", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void anAppWithoutPermissionsShowsThatItAsksForNone() {
        // Row 0 is Calculator, which asks for no permissions.
        detailIntent = tapApp(0);
        AppDetailActivity detail = openDetail();

        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.listAppPermissions)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.emptyView).getVisibility());
        // The loader text shows no_permissions once the empty result has loaded.
        assertEquals(context().getString(R.string.no_permissions), detail.mFunnyLoader.getText().toString());

        // A load that outlasts the first quote ends while the quote fades out: the message stays.
        detail.setLoading(false);
        // Runs tasks one at a time after 1900 ms until an animation on the loader has started.
        // This way showEmptyState lands exactly at the start of the fade, and the 5 seconds after
        // it let the fade finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        while (detail.mFunnyLoader.getAnimation() == null || !detail.mFunnyLoader.getAnimation().hasStarted()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        detail.showEmptyState();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(context().getString(R.string.no_permissions), detail.mFunnyLoader.getText().toString());
    }

    @Test
    public void menuActionsStartTheirIntentsOrToast() {
        AppDetailActivity detail = openDetail();

        // Maps has no launch intent and nothing yet resolves the store intent, so both actions
        // only show toasts.
        shadowOf(detail).clickMenuItem(R.id.action_launch);
        assertEquals(context().getString(R.string.toast_no_launch), ShadowToast.getTextOfLatestToast());
        shadowOf(detail).clickMenuItem(R.id.action_store);
        assertEquals(context().getString(R.string.toast_no_store), ShadowToast.getTextOfLatestToast());

        // Share starts a chooser that wraps an intent whose text contains the package name.
        shadowOf(detail).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("com.example.maps"));
        shadowOf(detail).clickMenuItem(R.id.action_settings);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(detail).getNextStartedActivity().getAction());
        shadowOf(detail).clickMenuItem(R.id.action_uninstall);
        Intent uninstall = shadowOf(detail).getNextStartedActivity();
        // Uninstall uses ACTION_DELETE with package: followed by the package name as its data.
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.maps", uninstall.getDataString());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.maps"));
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(market, resolveInfo("com.android.vending"));
        shadowOf(detail).clickMenuItem(R.id.action_store);
        assertEquals(market.getData(), shadowOf(detail).getNextStartedActivity().getData());
    }

    @Test
    public void favouriteSurvivesReopeningTheScreen() {
        // Built without openDetail, since the menu state is read right away. Destroying the screen
        // before the second one opens shows that the checked state is stored beyond the activity.
        ActivityController<AppDetailActivity> first = Robolectric.buildActivity(AppDetailActivity.class, detailIntent).setup();
        assertFalse(optionsMenu(first.get()).findItem(R.id.action_favorite).isChecked());
        shadowOf(first.get()).clickMenuItem(R.id.action_favorite);
        first.pause().stop().destroy();

        AppDetailActivity second = openDetail();
        assertTrue(optionsMenu(second).findItem(R.id.action_favorite).isChecked());
    }

    private static Menu optionsMenu(Activity activity) {
        // The menu is filled by calling onCreateOptionsMenu directly, so its checked state is
        // whatever the activity sets while creating it.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    /**
     * Package-visible so that ApkTabTest can register a picker. The activity name is the package
     * plus .Main, for example com.android.documentsui.Main.
     */
    static ResolveInfo resolveInfo(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        return info;
    }

    /**
     * Collects the permLabel text of every row, headers included, in adapter order.
     */
    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(R.id.permLabel)).getText().toString());
        }
        return texts;
    }
}
