/*
 * Tests the apps tab (page 0) and the groups tab (page 1) of the launcher, using the same two fake
 * apps as the repository test, along with the group screen and the up arrow. Each screen is built
 * from the intent the previous screen recorded, and its rows are read as text.
 */
package com.calrodor.permission.ui;

import static com.calrodor.permission.Fixtures.installApp;
import static com.calrodor.permission.Fixtures.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.calrodor.permission.Launcher;
import com.calrodor.permission.other.R;
import com.calrodor.permission.ui.donate.DonationActivity;
import com.calrodor.permission.ui.groupsapp.GroupsAppActivity;
import com.calrodor.permission.ui.main.MainActivity;
import com.calrodor.permission.util.AndroidUtilsKt;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppsAndGroupsTest {
    private Activity main;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        installApp("com.example.maps", "Maps", false,
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.CAMERA", "android.permission.INTERNET");
        installApp("com.android.dialer", "Dialer", true,
                "android.permission.CALL_PHONE", "android.permission.READ_CONTACTS");
        main = Launcher.startLauncherActivity();
        pager = main.findViewById(R.id.viewPager);
    }

    @Test
    public void appsTabListsAppsAndLongPressSwitchesEnabled() {
        // A row reads as label, bar and permission count, with System added for system apps. The
        // Permission row is the package running the test.
        assertEquals(Arrays.asList("Dialer | 2 permissions, System", "Maps | 3 permissions", "Permission | 4 permissions"),
                Launcher.visibleRows(pager));

        RecyclerView list = main.findViewById(R.id.appsRecyclerView);
        // A long press on the Maps row toggles whether the package is enabled and shows a toast; a
        // second long press enables it again.
        row(list, 1).performLongClick();
        assertFalse(AndroidUtilsKt.isPackageEnabled(main.getPackageManager(), "com.example.maps"));
        assertEquals("Maps is disabled", ShadowToast.getTextOfLatestToast());

        row(list, 1).performLongClick();
        assertTrue(AndroidUtilsKt.isPackageEnabled(main.getPackageManager(), "com.example.maps"));
        assertEquals("Maps is enabled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appsTabBubbleShowsTheLabelsInitial() {
        RecyclerView list = main.findViewById(R.id.appsRecyclerView);
        FastScrollRecyclerView.SectionedAdapter adapter = (FastScrollRecyclerView.SectionedAdapter) list.getAdapter();
        // The scroll bubble shows each label's first letter: Dialer gives D, Maps M, Permission P.
        assertEquals(Arrays.asList("D", "M", "P"),
                Arrays.asList(adapter.getSectionName(0), adapter.getSectionName(1), adapter.getSectionName(2)));
    }

    @Test
    public void groupsTabShowsCountsAndAGroupScreenListsItsApps() {
        pager.setCurrentItem(1, false);
        Launcher.awaitLoads(main);
        List<String> groups = Launcher.visibleRows(pager);
        // Group rows sit in a fixed order, with Camera at 2, Contacts at 3 and Sms at 8. Counts
        // use app for one and apps otherwise, as in Sms with 0 apps.
        assertEquals("Camera | 1 app", groups.get(2));
        assertEquals("Contacts | 1 app", groups.get(3));
        assertEquals("Sms | 0 apps", groups.get(8));

        RecyclerView list = Launcher.currentList(pager);
        row(list, 2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity groupScreen = Robolectric.buildActivity(GroupsAppActivity.class, intent).setup().get();
        Launcher.awaitLoads(groupScreen);

        // The group screen's title is the group name followed by its app count in parentheses.
        assertEquals("Camera(1)", ((Toolbar) groupScreen.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(Arrays.asList("Maps | 3 permissions"),
                Launcher.rows((RecyclerView) groupScreen.findViewById(R.id.appsRecyclerView)));
        RecyclerView apps = groupScreen.findViewById(R.id.appsRecyclerView);
        // On the group screen the bubble joins the initial and the permission count, so Maps with
        // 3 permissions gives M 3.
        assertEquals("M 3", ((FastScrollRecyclerView.SectionedAdapter) apps.getAdapter()).getSectionName(0));
    }

    @Test
    public void upArrowOfTheGroupAndDonationScreensLeadsToMain() {
        pager.setCurrentItem(1, false);
        Launcher.awaitLoads(main);
        row(Launcher.currentList(pager), 2).performClick();
        Activity groupScreen = Robolectric.buildActivity(GroupsAppActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Opens the donation screen from the launcher's menu, and that screen is built from the
        // recorded intent.
        shadowOf(main).clickMenuItem(R.id.action_donate);
        Activity donation = Robolectric.buildActivity(DonationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        for (Activity screen : new Activity[]{groupScreen, donation}) {
            // The home item must be handled, and both screens name MainActivity as their parent
            // for up navigation.
            assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
            assertEquals(MainActivity.class.getName(), NavUtils.getParentActivityIntent(screen).getComponent().getClassName());
        }
    }
}
