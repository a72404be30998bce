/*
 * Launcher activity that fills a ViewPager from MainPagerAdapter, ties it to the TabLayout and
 * reloads the groups each time the groups tab is selected. The rate and donate prompts run only on
 * a fresh creation. The options menu opens help or about and passes any other item first to the
 * donate handler, then to the superclass.
 */
package com.calrodor.permission.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.calrodor.permission.data.prompt.DonatePromptHelper;
import com.calrodor.permission.data.prompt.PrefHelper;
import com.calrodor.permission.data.prompt.RateHelper;
import com.calrodor.permission.other.R;
import com.calrodor.permission.ui.about.AboutActivity;
import com.calrodor.permission.ui.donate.DonationDialogsKt;
import com.calrodor.permission.ui.main.app.AppsPresenterDelegate;
import com.calrodor.permission.ui.main.group.GroupPresenter;
import com.calrodor.permission.ui.view.PermissionUiKt;

import dagger.android.support.DaggerAppCompatActivity;

/**
 * The launcher: the apps, groups and APK tabs under the toolbar.
 */
public final class MainActivity extends DaggerAppCompatActivity {
    /**
     * Pager position that triggers a group reload; it must match where MainPagerAdapter places the
     * groups tab.
     */
    private static final int GROUPS_TAB = 1;

    public AppsPresenterDelegate appsPresenter;

    public GroupPresenter groupPresenter;

    /**
     * Shared with the rate and donate helpers.
     */
    public PrefHelper preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The counts come from the apps that the apps tab stores, so they are read again
                // whenever the tab shows.
                if (position == GROUPS_TAB) {
                    groupPresenter.loadGroups(MainActivity.this, true);
                }
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        // A saved state means the activity is being recreated, e.g. after a rotation, so the
        // prompts are not shown a second time.
        if (savedInstanceState == null) {
            new RateHelper(preferences).showRateDialog(this);
            new DonatePromptHelper(preferences).showDonatePrompt(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_help) {
            PermissionUiKt.showHelpDialog(this);
            return true;
        } else if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
            return true;
        }
        // The superclass handles the item only when handleDonateMenu returns false.
        return DonationDialogsKt.handleDonateMenu(this, id) || super.onOptionsItemSelected(item);
    }
}
