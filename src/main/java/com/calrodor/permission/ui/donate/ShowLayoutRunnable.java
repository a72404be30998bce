/*
 * Start action that makes the donation settings layout visible as its zero-scale grow animation
 * begins.
 */
package com.calrodor.permission.ui.donate;

import android.view.View;
import android.widget.LinearLayout;

final class ShowLayoutRunnable implements java.lang.Runnable {

    final LinearLayout layout;


    ShowLayoutRunnable(LinearLayout layout) {
        this.layout = layout;
    }

    public final void run() {
        layout.setVisibility(View.VISIBLE);
    }
}
