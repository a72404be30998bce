/*
 * Checks that PrefHelper values are stored, not held in fields, by reading them back through a
 * second helper built on the same context. It also checks that the update notice is due once,
 * stays off after being marked shown, and becomes due again when the installed version code
 * changes.
 */
package com.calrodor.permission.data;

import static com.calrodor.permission.Fixtures.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.calrodor.permission.data.prompt.PrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefHelperTest {

    @Test
    public void valuesSurviveANewHelper() {
        PrefHelper first = new PrefHelper(context());
        first.setLaunchCount(4);
        first.setRateThreshold(9);
        first.setRatePromptDone(true);
        first.setApkDeleted(true);
        first.setFavorited("com.example.maps", true);
        first.setFavorited("com.example.mail", true);
        // Setting a favourite to false after true clears it, so only the maps package is still
        // favourited.
        first.setFavorited("com.example.mail", false);

        // A new helper has no state of its own, so every value below must come from storage.
        PrefHelper second = new PrefHelper(context());

        assertEquals(4, second.getLaunchCount());
        assertEquals(9, second.getRateThreshold());
        assertTrue(second.isRatePromptDone());
        assertTrue(second.isApkDeleted());
        assertTrue(second.isFavorited("com.example.maps"));
        assertFalse(second.isFavorited("com.example.mail"));
    }

    @Test
    public void updateNoticeIsDueOncePerVersion() throws Exception {
        PrefHelper prefs = new PrefHelper(context());
        // Nothing has been marked yet, so a fresh install reports the notice as due.
        assertTrue(prefs.isUpdateNoticeDue());

        prefs.setUpdateNoticeDue(false);
        prefs.markUpdateNoticeShown();
        // A helper created afterwards also reports the notice as not due, so being shown is
        // stored.
        assertFalse(new PrefHelper(context()).isUpdateNoticeDue());

        PackageInfo info = context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        // The version code is raised and the package reinstalled. The helper built before this
        // change now reports the notice as due, so the version is read when isUpdateNoticeDue is
        // called.
        info.versionCode++;
        shadowOf(context().getPackageManager()).installPackage(info);
        assertTrue(prefs.isUpdateNoticeDue());
    }
}
