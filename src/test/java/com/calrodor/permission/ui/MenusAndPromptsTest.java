/*
 * Checks the main screen's menu, the about screen, the rate dialog and the update notice under
 * Robolectric by clicking views and dialog buttons. Shown dialogs are read back through
 * ShadowDialog. Comparing the latest dialog with an earlier one by identity shows whether a call
 * put up a new dialog. Started intents come from the shadow activity's queue. Actions that need an
 * outside app only start their intent once a matching resolve info is registered with the shadow
 * PackageManager. withText finds the about screen's controls by their exact visible text.
 */
package com.calrodor.permission.ui;

import static com.calrodor.permission.Fixtures.context;
import static com.calrodor.permission.Fixtures.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calrodor.permission.Launcher;
import com.calrodor.permission.data.prompt.PrefHelper;
import com.calrodor.permission.data.prompt.RateHelper;
import com.calrodor.permission.other.R;
import com.calrodor.permission.ui.about.AboutActivity;
import com.calrodor.permission.ui.donate.DonationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenusAndPromptsTest {

    /**
     * The cast assumes the latest dialog is a MaterialDialog. The result is null when no dialog
     * has been shown, and the tests rely on that to assert that nothing appeared.
     */
    private static MaterialDialog latestDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void menuOpensHelpAboutAndDonation() throws Exception {
        Activity main = Launcher.startLauncherActivity();

        shadowOf(main).clickMenuItem(R.id.action_help);
        MaterialDialog help = latestDialog();
        assertEquals(context().getString(R.string.help_title), help.getTitleView().getText().toString());
        // Help lists four topics. Tapping the row at index 3 opens a second dialog whose custom
        // view carries the lost-permission title and explanation.
        assertEquals(4, help.getItems().size());
        row(help.getRecyclerView(), 3).performClick();
        View explanation = latestDialog().getCustomView();
        assertEquals(context().getString(R.string.label_lost_perm),
                ((TextView) explanation.findViewById(R.id.labelTitle)).getText().toString());
        assertEquals(context().getString(R.string.help_item_lost_perm_content),
                ((TextView) explanation.findViewById(R.id.textExplanation)).getText().toString());

        // getNextStartedActivity takes intents off the queue one at a time, so each assertion sees
        // the intent from the click just before it.
        shadowOf(main).clickMenuItem(R.id.action_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_donate);
        assertEquals(DonationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsItsPartsAndEachActionStartsItsIntent() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The screen's own root view is the first child of the content frame.
        View root = ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(root instanceof ScrollView);
        for (String text : new String[]{"Sample Author", "Android Developer", "Keeping building better app", "Permission", "Version 1.0"}) {
            assertTrue(text, withText(root, text) != null);
        }

        // With no handler registered, Rate raises the no-app toast instead of starting the store
        // intent.
        withText(root, "Rate").performClick();
        assertEquals(context().getString(R.string.no_app_for_action), ShadowToast.getTextOfLatestToast());
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.calrodor.permission"));
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:developer@mail.example"));
        // The store, mail and chooser intents are registered so each action below finds a handler.
        // Rate and Check for updates then open the same store URI.
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(market, AppDetailTest.resolveInfo("com.android.vending"));
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(mail, AppDetailTest.resolveInfo("com.android.email"));
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), AppDetailTest.resolveInfo("android"));

        withText(root, "Email").performClick();
        assertEquals(mail.getData(), shadowOf(about).getNextStartedActivity().getData());
        withText(root, "Feedback").performClick();
        assertEquals("Feedback on Permission", shadowOf(about).getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT));
        withText(root, "Rate").performClick();
        assertEquals(market.getData(), shadowOf(about).getNextStartedActivity().getData());
        withText(root, "Check for updates").performClick();
        assertEquals(market.getData(), shadowOf(about).getNextStartedActivity().getData());
        withText(root, "Share").performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(about).getNextStartedActivity().getAction());
    }

    @Test
    public void rateDialogShowsAtTheThresholdAndEachButtonDoesWhatItSays() throws Exception {
        // Marking the update notice as shown keeps it from appearing at launch, and with three
        // launches no rate dialog shows on its own, as the null check proves.
        PrefHelper prefs = new PrefHelper(context());
        prefs.markUpdateNoticeShown();
        prefs.setLaunchCount(3);
        Activity main = Launcher.startLauncherActivity();
        assertNull(ShadowDialog.getLatestDialog());

        new RateHelper(prefs).showRateDialog(main);
        MaterialDialog rate = latestDialog();
        assertEquals(context().getString(R.string.rate_title), rate.getTitleView().getText().toString());
        // Neutral raises the threshold to 7 and leaves the prompt open. The next call adds no
        // dialog, since the latest one is still the same object.
        rate.getActionButton(DialogAction.NEUTRAL).performClick();
        assertEquals(7, prefs.getRateThreshold());
        assertFalse(prefs.isRatePromptDone());

        new RateHelper(prefs).showRateDialog(main);
        assertTrue(latestDialog() == rate);
        new RateHelper(prefs).showRateDialog(main);
        // Negative marks the prompt done and starts nothing.
        latestDialog().getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(prefs.isRatePromptDone());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The flag is reset and the store intent registered so that positive can open it. After
        // positive the prompt is done, and a further call shows no new dialog.
        prefs.setRatePromptDone(false);
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.calrodor.permission")),
                AppDetailTest.resolveInfo("com.android.vending"));
        new RateHelper(prefs).showRateDialog(main);
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(prefs.isRatePromptDone());
        assertEquals("market://details?id=com.calrodor.permission", shadowOf(main).getNextStartedActivity().getDataString());
        MaterialDialog last = latestDialog();
        new RateHelper(prefs).showRateDialog(main);
        assertTrue(latestDialog() == last);
    }

    @Test
    public void updateNoticeShowsOnTheFirstStartOfAVersionOnly() throws Exception {
        // Preferences start empty in each Robolectric test, so this launch counts as the first of
        // the version and shows the update notice. Its neutral button opens the donation screen
        // and closes the notice.
        Activity main = Launcher.startLauncherActivity();
        MaterialDialog notice = latestDialog();
        assertEquals(context().getString(R.string.update_title), notice.getTitleView().getText().toString());
        notice.getActionButton(DialogAction.NEUTRAL).performClick();
        assertEquals(DonationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(notice.isShowing());

        // The second launch finds the stored mark, so no new dialog appears.
        Launcher.startLauncherActivity();
        assertTrue(latestDialog() == notice);
    }

    /**
     * Searches depth-first, testing a view before its children and the children in index order.
     * Returns the first TextView whose whole text equals text, or null when none does.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
