/*
 * Start action for showGoButton: reveals the go button once its 50 ms start delay elapses.
 */
package com.calrodor.permission.ui.donate;

import android.view.View;
import android.widget.TextView;

final class ShowTextRunnable implements java.lang.Runnable {

    final TextView view;

    ShowTextRunnable(TextView view) {
        this.view = view;
    }

    public final void run() {
        view.setVisibility(View.VISIBLE);
    }
}
