/*
 * Start action for animateInImage: swaps in the new image resource as the view starts growing back
 * from zero scale.
 */
package com.calrodor.permission.ui.donate;

import android.widget.ImageView;

final class SetImageRunnable implements java.lang.Runnable {

    final ImageView view;

    final int resId;

    SetImageRunnable(ImageView view,
                     int resId) {
        this.view = view;
        this.resId = resId;
    }

    @Override
    public final void run() {
        view.setImageResource(resId);
    }
}
