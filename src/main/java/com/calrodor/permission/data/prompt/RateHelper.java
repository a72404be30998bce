/*
 * Counts every call to showRateDialog in PrefHelper and, until the prompt is marked done, shows a
 * rating dialog once the stored launch count reaches the stored threshold. Each button writes back
 * to the same PrefHelper: accept and decline set the done flag, which stops all later dialogs,
 * while later raises the threshold so the dialog comes back only after more calls.
 */
package com.calrodor.permission.data.prompt;

import android.content.Context;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calrodor.permission.other.R;
import com.calrodor.permission.util.AndroidUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class RateHelper {
    private final PrefHelper mPrefHelper;

    public RateHelper(PrefHelper prefHelper) {
        Intrinsics.checkParameterIsNotNull(prefHelper, "mPrefHelper");
        this.mPrefHelper = prefHelper;
    }

    public final void showRateDialog(final Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        // The count is increased before the done check, so it keeps growing even after the prompt
        // is finished.
        this.mPrefHelper.setLaunchCount(this.mPrefHelper.getLaunchCount() + 1);
        if (this.mPrefHelper.isRatePromptDone()) return;
        // The dialog appears once the launch count reaches the threshold. For example, with the
        // threshold at 5 it first shows on the fifth call.
        if (this.mPrefHelper.getLaunchCount() >= this.mPrefHelper.getRateThreshold()) {
            // With cancelable(false), a back press or outside tap does not close the dialog, so
            // the user leaves it through one of the three buttons below.
            new MaterialDialog.Builder(context).cancelable(false).title(R.string.rate_title).content(R.string.rate_content).positiveText(android.R.string.ok).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public final void onClick(MaterialDialog dialog, DialogAction which) {
                    Intrinsics.checkParameterIsNotNull(dialog, "<anonymous parameter 0>");
                    Intrinsics.checkParameterIsNotNull(which, "<anonymous parameter 1>");
                    RateHelper.this.mPrefHelper.setRatePromptDone(true);
                    Intent intent =
                            AndroidUtilsKt.createMarketIntent(context);
                    // The store activity starts only if some installed app handles the intent;
                    // otherwise the prompt is still marked done and nothing opens.
                    if (intent.resolveActivity(context.getPackageManager()) != null)
                        context.startActivity(intent);
                }

            }).neutralText(R.string.rate_later).onNeutral(new MaterialDialog.SingleButtonCallback() {
                @Override
                public final void onClick(MaterialDialog dialog, DialogAction which) {
                    Intrinsics.checkParameterIsNotNull(dialog, "<anonymous parameter 0>");
                    Intrinsics.checkParameterIsNotNull(which, "<anonymous parameter 1>");
                    PrefHelper prefHelper = RateHelper.this.mPrefHelper;
                    // Moves the next prompt two calls further out. With threshold 5 and count 5,
                    // the threshold becomes 7, so the call that brings the count to 6 shows
                    // nothing and the one that brings it to 7 shows the dialog.
                    prefHelper.setRateThreshold(prefHelper.getRateThreshold() + 2);
                }
            }).negativeText(R.string.rate_no).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public final void onClick(MaterialDialog dialog, DialogAction which) {
                    Intrinsics.checkParameterIsNotNull(dialog, "<anonymous parameter 0>");
                    Intrinsics.checkParameterIsNotNull(which, "<anonymous parameter 1>");
                    // Same setRatePromptDone(true) as the accept path, but no store page is opened.
                    RateHelper.this.mPrefHelper.setRatePromptDone(true);
                }
            }).show();
        }
    }
}
