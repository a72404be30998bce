/*
 * Drives the APK tab, which is page 2 of the launcher's pager: searching for files, opening a
 * file's permissions, picking a file through a document picker, and deleting files. setUp copies
 * two fixture APKs, moves to the tab and waits for loading to finish. Each step then checks the
 * list rows, toasts or the hint text. Taps go through click, which runs the main looper so that
 * the following taps are accepted.
 */
package com.calrodor.permission.ui;

import static com.calrodor.permission.Fixtures.context;
import static com.calrodor.permission.Fixtures.copyApk;
import static com.calrodor.permission.Fixtures.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calrodor.permission.Launcher;
import com.calrodor.permission.other.R;
import com.calrodor.permission.ui.detail.AppDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ApkTabTest {
    /**
     * Fixture files copied in setUp; the delete test checks whether they still exist on disk.
     */
    private File camera;
    private File contacts;
    private Activity main;
    private ViewPager pager;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        camera = copyApk("camera");
        contacts = copyApk("contacts");
        main = Launcher.startLauncherActivity();
        pager = main.findViewById(R.id.viewPager);
        // Switches without animation, then waits for loading before currentList, so the list
        // fetched belongs to the page that is showing.
        pager.setCurrentItem(2, false);
        Launcher.awaitLoads(main);
        list = Launcher.currentList(pager);
    }

    private void search() {
        // Tapping R.id.scrollable starts a search for files, and awaitLoads waits until its
        // results are in the list.
        click(R.id.scrollable);
        Launcher.awaitLoads(main);
    }

    /**
     * Taps a button, then runs the main looper: the buttons take no tap until it has run, in this
     * test or the next.
     */
    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchListsTheFilesAndAFileShowsItsPermissions() {
        search();
        assertEquals(Arrays.asList("Camera Tool | 3 permissions", "Contact Book | 2 permissions"), Launcher.rows(list));

        row(list, 0).performClick();
        // The tap only records the intent it starts, so the detail screen is built from that
        // intent here.
        Activity detail = Robolectric.buildActivity(AppDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Launcher.awaitLoads(detail);
        RecyclerView permissions = detail.findViewById(R.id.listAppPermissions);
        // The camera APK has three permissions but the list holds five rows, and the last one, at
        // index 4, is INTERNET.
        assertEquals(5, permissions.getAdapter().getItemCount());
        assertEquals("android.permission.INTERNET",
                ((TextView) row(permissions, 4).findViewById(R.id.permName)).getText().toString());
    }

    @Test
    public void pickToastsWithoutAPickerAndShowsThePickedFile() throws Exception {
        // No activity yet resolves the picker intent, so the tap shows fail_to_pick_apk instead of
        // starting anything.
        click(R.id.photo);
        assertEquals(context().getString(R.string.fail_to_pick_apk), ShadowToast.getTextOfLatestToast());

        Intent picker = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType("application/vnd.android.package-archive");
        // Once an activity resolves this exact intent, the next tap starts the picker for a
        // result.
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(picker, AppDetailTest.resolveInfo("com.android.documentsui"));
        click(R.id.photo);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Uri uri = Uri.parse("content://com.android.providers.downloads/document/12");
        shadowOf(context().getContentResolver()).registerInputStream(uri, new FileInputStream(contacts));
        // Toasts are counted before the result arrives. A good pick must leave the count unchanged
        // and fill the list with the one picked file.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        awaitToastsAndRow(toasts);
        assertEquals(Arrays.asList("Contact Book | 2 permissions"), Launcher.rows(list));

        // A cancelled pick changes nothing; a file that is no APK is reported and changes nothing.
        click(R.id.photo);
        // The cancelled result carries no data at all.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Uri text = Uri.parse("content://com.android.providers.downloads/document/13");
        // The picker returns a stream holding a few text bytes, which is not an APK.
        shadowOf(context().getContentResolver()).registerInputStream(text, new ByteArrayInputStream("notes".getBytes()));
        click(R.id.photo);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(text));
        // Exactly one more toast, load_error, and the list still holds only the contacts row from
        // the earlier pick.
        awaitToastsAndRow(toasts + 1);
        assertEquals(context().getString(R.string.load_error), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Contact Book | 2 permissions"), Launcher.rows(list));
    }

    /**
     * Runs the main looper while a picked file is read in the background, until as many toasts
     * were shown and the list holds one row.
     */
    private void awaitToastsAndRow(final int toasts) {
        Launcher.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions must hold at once, and the toast count must match exactly, not
                // merely reach the number.
                return ShadowToast.shownToastCount() == toasts && list.getAdapter().getItemCount() == 1;
            }
        });
    }

    @Test
    public void deleteRemovesTheFileAndItsRowOrSaysItFailedAndASearchFindsNone() {
        search();
        // A long press opens a confirmation dialog; confirm taps its positive button.
        row(list, 0).performLongClick();
        confirm();

        assertFalse(camera.exists());
        assertEquals(context().getString(R.string.delete_apk_ok), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Contact Book | 2 permissions"), Launcher.rows(list));

        // The contacts file is deleted behind the app's back, so its own delete fails, shows
        // delete_apk_fails and keeps the row.
        assertTrue(contacts.delete());
        row(list, 0).performLongClick();
        confirm();

        assertEquals(context().getString(R.string.delete_apk_fails), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());

        // With both files gone, a new search finds nothing and shows the no_apk_found hint.
        search();
        TextView hint = main.findViewById(R.id.apkHint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(context().getString(R.string.no_apk_found), hint.getText().toString());
    }

    /**
     * Takes the most recently shown dialog, which must be the MaterialDialog from the long press.
     */
    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }
}
