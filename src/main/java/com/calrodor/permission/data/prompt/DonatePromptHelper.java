package com.calrodor.permission.data.prompt;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.calrodor.permission.ui.donate.DonationDialogsKt;

public final class DonatePromptHelper {
    private final PrefHelper mPrefHelper;

    public DonatePromptHelper(PrefHelper prefHelper) {
        Intrinsics.checkParameterIsNotNull(prefHelper, "mPrefHelper");
        this.mPrefHelper = prefHelper;
    }

    public final void showDonatePrompt(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // setUpdateNoticeDue(false) and markUpdateNoticeShown() run before the dialog is shown, so they take effect even if showing it
        // fails.
        if (this.mPrefHelper.isUpdateNoticeDue()) {
            this.mPrefHelper.setUpdateNoticeDue(false);
            this.mPrefHelper.markUpdateNoticeShown();
            DonationDialogsKt.showDonationDialog(context);
        }
    }
}
