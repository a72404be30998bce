/*
 * Drives the donation screen under Robolectric by clicking its buttons and moving the main
 * looper's clock forward. It then checks what the screen shows, the toast it raises, the
 * permission it asks for and the intents it starts. setUp gives each test a new activity that has
 * already idled for one second, and choose() repeats the opening steps of picking a pay app and an
 * amount. The pay-app cases only succeed after a test registers the package and a matching
 * activity with the shadow PackageManager, so the order of registrations and clicks inside a test
 * matters.
 */
package com.calrodor.permission.ui;

import static com.calrodor.permission.Fixtures.context;
import static com.calrodor.permission.Fixtures.installApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.calrodor.permission.other.R;
import com.calrodor.permission.ui.donate.DonationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DonationTest {
    private DonationActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through its start-up lifecycle, and the one-second idle runs
        // what it posted, so every test starts from a settled screen.
        activity = Robolectric.buildActivity(DonationActivity.class).setup().get();
        idle(1);
    }

    /**
     * Moves the main looper's clock forward by the given seconds and runs every task that falls
     * due in that span; delayed changes to the screen are only visible after this.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * The options can only be clicked after ok and an idle. The last idle lets the app and amount
     * clicks take effect before the caller checks the image or buttons.
     */
    private void choose(View app, View amount) {
        activity.okBtn.performClick();
        idle(1);
        app.performClick();
        amount.performClick();
        idle(1);
    }

    @Test
    public void noFinishesAndYesShowsTheOptions() {
        assertEquals(View.GONE, activity.donationSettings.getVisibility());
        activity.okBtn.performClick();
        idle(1);
        assertEquals(View.VISIBLE, activity.donationSettings.getVisibility());
        assertEquals(View.GONE, activity.welcome.getVisibility());

        activity.noBtn.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAppAndAnAmountShowTheirQrImage() {
        choose(activity.apApp, activity.amount2);
        // getCreatedFromResId gives the resource the drawable was loaded from, which pins the
        // exact QR image for this app and amount pair.
        assertEquals(R.drawable.dali2, shadowOf(activity.image.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.goBtn.getVisibility());

        // Changing both choices while the options are open swaps the image without pressing ok
        // again, and the second app also shows its hint.
        activity.wcApp.performClick();
        activity.amountR.performClick();
        idle(1);
        assertEquals(R.drawable.dwcr, shadowOf(activity.image.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.wcHint.getVisibility());
    }

    @Test
    public void goWithTheFirstPayAppOpensItOrSaysItIsMissing() {
        choose(activity.apApp, activity.amountR);
        activity.goBtn.performClick();
        // No package is registered yet, so go raises the missing-app toast.
        assertEquals("\u4f60\u597d\u50cf\u6ca1\u6709\u5b89\u88c5\u652f\u4ed8\u5b9d~", ShadowToast.getTextOfLatestToast());

        // Both registrations are needed: the package lets the install check pass, and the resolve
        // info lets the VIEW intent on the QR payload resolve before it is started.
        installApp("com.eg.android.AlipayGphone", "Alipay", false);
        Intent pay = new Intent(Intent.ACTION_VIEW, Uri.parse(context().getString(R.string.qr_dalir))).setPackage("com.eg.android.AlipayGphone");
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(pay, AppDetailTest.resolveInfo("com.eg.android.AlipayGphone"));
        activity.goBtn.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://qr.pay.example/dalir", started.getDataString());
        assertEquals("com.eg.android.AlipayGphone", started.getPackage());

        // The finish button stays hidden right after go and appears within the next three seconds
        // of looper time.
        assertEquals(View.GONE, activity.finishBtn.getVisibility());
        idle(3);
        assertEquals(View.VISIBLE, activity.finishBtn.getVisibility());
    }

    @Test
    public void goWithTheSecondPayAppSavesTheScreenHandsItOverAndLeavingDeletesIt() {
        String storage = "android.permission.WRITE_EXTERNAL_STORAGE";
        choose(activity.wcApp, activity.amount2);
        activity.goBtn.performClick();
        // Without the storage permission, go only asks for it; the image is saved on the next go,
        // after the grant below.
        assertEquals(storage, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(activity.getApplication()).grantPermissions(storage);
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").setPackage("com.tencent.mm");
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(send, AppDetailTest.resolveInfo("com.tencent.mm"));
        activity.goBtn.performClick();
        // A non-empty file in the external storage root, an insert into the shared image
        // collection and a SEND intent carrying the file's URI together show that the saved screen
        // was handed over.
        File qr = new File(Environment.getExternalStorageDirectory(), "permissionDonation_QR.png");
        assertTrue(qr.length() > 0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
        Intent handed = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.fromFile(qr), handed.getParcelableExtra(Intent.EXTRA_STREAM));

        // Finish is visible only after the delay, and pressing it both finishes the activity and
        // deletes the saved image.
        idle(3);
        activity.finishBtn.performClick();
        assertTrue(activity.isFinishing());
        assertFalse(qr.exists());
    }
}
