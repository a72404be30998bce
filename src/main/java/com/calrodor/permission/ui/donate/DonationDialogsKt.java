/*
 * Two ways into the donation screen. One shows an update dialog whose neutral button opens
 * DonationActivity. The other routes the donate menu item to the same activity with a transition.
 */
package com.calrodor.permission.ui.donate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calrodor.permission.other.R;
import com.calrodor.permission.util.AndroidUtilsKt;

public final class DonationDialogsKt {

    public static final void showDonationDialog(final Context context) {
        Intrinsics.checkParameterIsNotNull(context, "$receiver");
        // Because autoDismiss is false, pressing a button does not close the dialog by itself, so
        // the OK callback and the neutral callback each call dismiss. cancelable(true) still lets
        // back or a touch outside close it.
        new MaterialDialog.Builder(context).autoDismiss(false).cancelable(true).title(R.string.update_title).items(R.array.update_items).positiveText(android.R.string.ok).onPositive(DismissCallback.INSTANCE).neutralText("支持开发者 ^_^").onNeutral(new MaterialDialog.SingleButtonCallback() {
            @Override
            public final void onClick(MaterialDialog dialog, DialogAction which) {
                Intrinsics.checkParameterIsNotNull(dialog, "dialog");
                // The intent is built from the context captured by the callback, and the dialog is
                // dismissed only after the activity starts.
                Intent intent = new Intent(context, DonationActivity.class);
                context.startActivity(intent);
                dialog.dismiss();
            }
        }).show();
    }

    public static final boolean handleDonateMenu(Activity activity, int itemId) {
        Intrinsics.checkParameterIsNotNull(activity, "$receiver");
        // Returns true only for action_donate. Any other id returns false, so the caller's own
        // menu handling can take it.
        if (itemId == R.id.action_donate) {
            AndroidUtilsKt.startActivityWithTransition(activity, DonationActivity.class);
            return true;
        } else {
            return false;
        }
    }
}
