/*
 * Animation end action that sets a shrunk text view to GONE, freeing its layout space.
 */
package com.calrodor.permission.ui.donate;

import android.view.View;
import android.widget.TextView;

final class HideTextRunnable implements java.lang.Runnable {

    final TextView view;


    HideTextRunnable(TextView view) {
        this.view = view;
    }

    public final void run() {
        view.setVisibility(View.GONE);
    }
}
