/*
 * Defines the detail screen's contract as a pair of nested interfaces. The View receives loading,
 * empty, content, error and permission-list states, plus colored labels. The Presenter, attached
 * to that View, runs app actions that need a Context, records the favorite flag, and reports
 * loading and system-app status along with the app's icon and label.
 */
package com.calrodor.permission.ui.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.calrodor.permission.data.apps.AppSection;
import com.calrodor.permission.ui.MvpPresenter;

import java.util.List;

/**
 * 处理业务细节
 */

public interface AppDetailContract {

    interface View {

        void setLoading(boolean pullToRefresh);

        void showEmptyState();

        void showContent();

        void showError();

        void showPermissions(List<AppSection> result);

        void addCuteLabel(String text, String color);

        final class DefaultArgs {
            // Bit 2 of mask means the color was omitted and defaults to an empty string.
            public static void addCuteLabel(View view, String text, String color, int mask, Object handler) {
                // Any non-null handler is rejected, so only the plain case ever reaches the view.
                if (handler != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addCuteLabel");
                }
                // With mask 2 or 3, the color becomes "" whatever was passed; with mask 0 or 1,
                // the given color goes through unchanged.
                view.addCuteLabel(text, (mask & 2) != 0 ? "" : color);
            }
        }
    }

    interface Presenter extends MvpPresenter<View> {

        void launchApp(Context context);

        void shareApp(Context context);

        void openInStore(Context context);

        void openAppSettings(Context context);

        void uninstallApp(Context context);

        void setFavorited(boolean favorited);

        boolean isRefreshing();

        boolean isLoaded();

        boolean isSystemApp();

        Drawable getAppIcon(Context context);

        String getPackageLabel(Context context);
    }
}
