/*
 * Drives the app in Robolectric with native graphics, so drawing produces real pixels, and exposes
 * the same steps as static helpers for other tests. launch() starts the launcher activity and
 * prints any toast, the dialog titles and the toolbar title. It then shows each tab in turn, waits
 * for its loads and prints its rows. Finally it returns to the first tab and saves a picture of
 * the window. Waiting means running the main looper in small steps until no emptyView is visible.
 */
package com.calrodor.permission;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import com.calrodor.permission.other.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the app in Robolectric as a launcher would, prints what its screen shows and writes the
 * screen to target/start-screen.png. Run it with the README's start command; the tests use its
 * helpers to start the app the same way.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Activity activity = startLauncherActivity();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Every shown dialog must be a MaterialDialog, or the cast fails.
            System.out.println("Dialog: " + ((MaterialDialog) dialog).getTitleView().getText());
        }
        System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(com.calrodor.permission.R.id.toolbar)).getTitle());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Switching without smooth scrolling puts the page in place before the wait.
            pager.setCurrentItem(i, false);
            awaitLoads(activity);
            System.out.println("Tab " + (i + 1) + ": " + tabs.getTabAt(i).getText());
            for (String row : visibleRows(pager)) {
                System.out.println("  " + row);
            }
        }
        pager.setCurrentItem(0, false);
        awaitLoads(activity);
        File png = new File("target/start-screen.png");
        writeScreen(activity, png);
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    /**
     * The activity that the manifest names as the launcher, started from its launch intent, with
     * the main looper run until its first loads end.
     */
    public static Activity startLauncherActivity() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so the test follows whatever
        // activity that entry names.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create, resume and visible.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        awaitLoads(activity);
        return activity;
    }

    /**
     * Runs the main looper while work runs in the background, until no loading view shows.
     */
    public static void awaitLoads(final Activity activity) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends once no emptyView anywhere in the window is shown.
                return !anyVisible(activity.getWindow().getDecorView(), R.id.emptyView, false);
            }
        });
    }

    /**
     * Runs the main looper, and lets background threads work, until the condition holds.
     */
    public static void await(Callable<Boolean> condition) {
        try {
            // At most 400 rounds, which means 20 seconds of looper time and at least 8 seconds of
            // real sleep before the timeout.
            for (int i = 0; i < 400; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                if (condition.call()) {
                    return;
                }
                // Real sleep gives IO and other background threads time to post their results back
                // to the main looper.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Failures of the condition itself surface as test failures.
            throw new AssertionError(e);
        }
        throw new AssertionError("Timed out");
    }

    /**
     * Whether a shown view with this id lies under the root.
     */
    private static boolean anyVisible(View view, int id, boolean hidden) {
        // Hidden is inherited, so a visible emptyView inside a GONE parent still counts as hidden.
        hidden = hidden || view.getVisibility() != View.VISIBLE;
        if (view.getId() == id && !hidden) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (anyVisible(group.getChildAt(i), id, hidden)) return true;
            }
        }
        return false;
    }

    /**
     * The name and detail of each row of the current page's list, as its adapter binds them.
     */
    public static List<String> visibleRows(ViewPager pager) {
        return rows(currentList(pager));
    }

    /**
     * The list of the page that the pager shows.
     */
    public static RecyclerView currentList(ViewPager pager) {
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // Pages sit side by side, and the shown one starts where the pager has scrolled to.
            // With pages 480 wide and page 1 shown, scrollX and that page's left are both 480.
            if (child.getLeft() == pager.getScrollX()) page = child;
        }
        // Each page must hold a list with the id appsRecyclerView.
        return page.findViewById(R.id.appsRecyclerView);
    }

    @SuppressWarnings("unchecked")
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder per item means every row is bound, including rows off the screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // Each row layout must contain itemName and itemDetail text views.
            rows.add(((TextView) holder.itemView.findViewById(R.id.itemName)).getText() + " | "
                    + ((TextView) holder.itemView.findViewById(R.id.itemDetail)).getText());
        }
        return rows;
    }

    public static void writeScreen(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The window must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
