package com.calrodor.permission.data.prompt;

import android.content.Context;

import c.e.b.g;

import com.calrodor.permission.ui.donate.DonationDialogsKt;

public final class DonatePromptHelper {
    private final PrefHelper mPrefHelper;

    public DonatePromptHelper(PrefHelper prefHelper) {
        g.b(prefHelper, "mPrefHelper");
        this.mPrefHelper = prefHelper;
    }

    public final void showDonatePrompt(Context context) {
        g.b(context, "context");
        PrefHelper prefHelper = this.mPrefHelper;
        // e(false) and g() run before the dialog is shown, so they take effect even if showing it
        // fails.
        if (this.mPrefHelper.f()) {
            prefHelper.e(false);
            prefHelper.g();
            DonationDialogsKt.showDonationDialog(context);
        }
    }
}
