package com.calrodor.permission.data.prompt;

import android.content.Context;
import android.content.Intent;

import c.e.b.g;

import com.afollestad.materialdialogs.f;
import com.calrodor.permission.other.R;
import com.calrodor.permission.util.AndroidUtilsKt;

public final class RateHelper {
    private final PrefHelper mPrefHelper;

    public RateHelper(PrefHelper prefHelper) {
        g.b(prefHelper, "mPrefHelper");
        this.mPrefHelper = prefHelper;
    }

    public final void showRateDialog(final Context context) {
        g.b(context, "context");

        // The counter is raised on every call, even when the early return below then skips the
        // dialog.
        this.mPrefHelper.a(this.mPrefHelper.h() + 1);
        if (this.mPrefHelper.j()) return;
        // The dialog appears once h() reaches i(). For example, with i() at 5 it first shows on
        // the fifth call.
        if (this.mPrefHelper.h() >= this.mPrefHelper.i()) {
            new f.a_2(context).a(false).a(R.string.rate_title).b(R.string.rate_content).d(android.R.string.ok).a(new f.j() {
                @Override
                public final void a(f dialog, com.afollestad.materialdialogs.b_2 which) {
                    g.b(dialog, "<anonymous parameter 0>");
                    g.b(which, "<anonymous parameter 1>");
                    RateHelper.this.mPrefHelper.f(true);
                    Intent intent =
                            AndroidUtilsKt.createMarketIntent(context);
                    // Without this check, starting the intent on a device with no handler for the
                    // market URI would throw ActivityNotFoundException.
                    if (intent.resolveActivity(context.getPackageManager()) != null)
                        context.startActivity(intent);
                }

            }).e(R.string.rate_later).c(new f.j() {
                @Override
                public final void a(f dialog, com.afollestad.materialdialogs.b_2 which) {
                    g.b(dialog, "<anonymous parameter 0>");
                    g.b(which, "<anonymous parameter 1>");
                    PrefHelper prefHelper = RateHelper.this.mPrefHelper;
                    // Later raises the threshold by 2. For example, 5 becomes 7, so the dialog
                    // returns two calls later.
                    prefHelper.b(prefHelper.i() + 2);
                }
            }).f(R.string.rate_no).b(new f.j() {
                @Override
                public final void a(f dialog, com.afollestad.materialdialogs.b_2 which) {
                    g.b(dialog, "<anonymous parameter 0>");
                    g.b(which, "<anonymous parameter 1>");
                    // Same f(true) as the accept path, but no store page is opened.
                    RateHelper.this.mPrefHelper.f(true);
                }
            }).c();
        }
    }
}
