/*
 * A Material dialog button callback that only closes the dialog it belongs to. One stateless
 * shared INSTANCE is reused, for example by the donation dialog's OK button.
 */
package com.calrodor.permission.ui.donate;

import kotlin.jvm.internal.Intrinsics;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class DismissCallback implements MaterialDialog.SingleButtonCallback {
    public static final DismissCallback INSTANCE = new DismissCallback();

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        Intrinsics.checkParameterIsNotNull(dialog, "dialog");
        Intrinsics.checkParameterIsNotNull(which, "<anonymous parameter 1>");
        dialog.dismiss();
    }
}
