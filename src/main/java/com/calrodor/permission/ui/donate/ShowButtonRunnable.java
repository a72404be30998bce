/*
 * Posted 3000 ms after a go-button tap to reveal the finish button, whose listener is already set.
 */
package com.calrodor.permission.ui.donate;

import android.view.View;
import android.widget.Button;

final class ShowButtonRunnable implements Runnable {
    final Button button;

    ShowButtonRunnable(Button btn) {
        this.button = btn;
    }

    @Override
    public final void run() {
        this.button.setVisibility(View.VISIBLE);
    }
}
