/*
 * Posted by DonationActivity's staggered intro: when run, it makes its view visible as the
 * animation starts and grows it from its preset scale to full size over 300 ms with an overshoot.
 */
package com.calrodor.permission.ui.donate;

import android.view.View;
import android.view.animation.OvershootInterpolator;

final class AnimateInViewRunnable implements java.lang.Runnable {
    final View view;

    AnimateInViewRunnable(View view) {
        this.view = view;
    }

    public final void run() {
        view.animate()
                .withStartAction(new Runnable() {
                    public final void run() {
                        view.setVisibility(View.VISIBLE);
                    }
                })
                .scaleX(1)
                .scaleY(1)
                .setInterpolator(new OvershootInterpolator())
                .setDuration(300)
                .start();
    }
}
