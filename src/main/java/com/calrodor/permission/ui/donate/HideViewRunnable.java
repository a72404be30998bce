/*
 * End action for animateOutView: once the view has shrunk, GONE removes it from layout.
 */
package com.calrodor.permission.ui.donate;

import android.view.View;

final class HideViewRunnable implements java.lang.Runnable {

    final View view;


    HideViewRunnable(View view) {
        this.view = view;
    }

    public final void run() {
        view.setVisibility(View.GONE);
    }
}
