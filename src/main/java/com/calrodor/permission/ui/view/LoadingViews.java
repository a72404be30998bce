/*
 * Static helpers that keep an empty view and its loader in step. The view is shown before the
 * loader starts, and the loader stops before the view is hidden or its text is replaced.
 */
package com.calrodor.permission.ui.view;

import android.view.View;

/**
 * The screens' "empty view" holds a FunnyLoader: it shows quotes while a load runs, and a message
 * when there is nothing to show.
 */
public final class LoadingViews {
    private LoadingViews() {
    }

    public static void showLoading(View emptyView, FunnyLoader loader) {
        emptyView.setVisibility(View.VISIBLE);
        loader.start();
    }

    public static void hide(View emptyView, FunnyLoader loader) {
        loader.stop();
        emptyView.setVisibility(View.GONE);
    }

    public static void showMessage(View emptyView, FunnyLoader loader, int messageRes) {
        loader.stop();
        loader.setText(messageRes);
        emptyView.setVisibility(View.VISIBLE);
    }
}
