/*
 * Start action for animateInView that makes a zero-scaled view visible as it grows in.
 */
package com.calrodor.permission.ui.donate;

import android.view.View;

final class ShowViewRunnable implements java.lang.Runnable {

    final View view;


    ShowViewRunnable(View view) {
        this.view = view;
    }

    public final void run() {
        view.setVisibility(View.VISIBLE);
    }
}
