/*
 * Checks the app's first and later starts under Robolectric. The first test starts the launcher
 * activity the way the launcher helpers do. It checks the toolbar title, the three tab titles, the
 * first-start toast and the preferences the first start writes. The second test builds another App
 * by hand, because Robolectric has already created and started the test application once, and
 * expects that start to show no toast.
 */
package com.calrodor.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;

import com.calrodor.permission.data.prompt.PrefHelper;
import com.calrodor.permission.other.R;
import com.calrodor.permission.ui.main.MainActivity;
import com.calrodor.permission.util.AndroidUtilsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartShowsToolbarTabsAndToastAndWritesDefaults() throws Exception {
        Context context = Fixtures.context();
        Activity activity = Launcher.startLauncherActivity();

        assertTrue(activity instanceof MainActivity);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(context.getString(R.string.app_name), toolbar.getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals(context.getString(R.string.pager_title_app), tabs.getTabAt(0).getText().toString());
        assertEquals(context.getString(R.string.pager_title_group), tabs.getTabAt(1).getText().toString());
        assertEquals(context.getString(R.string.pager_title_apk), tabs.getTabAt(2).getText().toString());

        assertTrue(ShadowToast.showedToast(context.getString(R.string.first_time_launch_text)));
        assertFalse(new PrefHelper(context).isFirstTime());
        SharedPreferences preferences = AndroidUtilsKt.getDefaultPreferences(context);
        // A default of true makes this pass only if the key was stored as false.
        assertFalse(preferences.getBoolean("tutorial_shown", true));
        assertTrue(preferences.contains("large_heap"));
    }

    @Test
    public void secondStartShowsNoToast() {
        // Clears toasts from the test application's own start, so only the second start is
        // counted.
        ShadowToast.reset();
        App second = new App();
        // attach is not public, so reflection gives the new App the test application's base
        // context before onCreate, as the framework would.
        ReflectionHelpers.callInstanceMethod(second, "attach",
                ClassParameter.from(Context.class, Fixtures.context().getApplicationContext()));
        second.onCreate();

        assertEquals(0, ShadowToast.shownToastCount());
    }
}
