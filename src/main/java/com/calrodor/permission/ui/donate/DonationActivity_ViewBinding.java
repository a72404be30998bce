/*
 * Uses ButterKnife to bind the donation screen's views into DonationActivity's fields, and clears
 * them again on unbind. The constructor looks up each view by resource id inside the given source
 * view and stores it on the target. unbind nulls the same fields and drops the target reference,
 * so it can succeed only once per binding.
 */
package com.calrodor.permission.ui.donate;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrodor.permission.other.R;

public final class DonationActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind. A null value means the bindings were already
   * cleared.
   */
  private DonationActivity target;

  public DonationActivity_ViewBinding(DonationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source. The typed lookups also throw if the
    // view is not of the requested class. The quoted field name goes into that error message.
    // layoutActivity is kept as a plain View.
    target.layoutActivity = Utils.findRequiredView(source, R.id.layoutActivity, "field 'layoutActivity'");
    target.image = Utils.findRequiredViewAsType(source, R.id.imageDonationLogo, "field 'image'", ImageView.class);
    target.welcome = Utils.findRequiredViewAsType(source, R.id.textDonationExp, "field 'welcome'", TextView.class);
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.btnDonationYes, "field 'okBtn'", TextView.class);
    target.noBtn = Utils.findRequiredViewAsType(source, R.id.btnDonationNo, "field 'noBtn'", TextView.class);
    target.donationSettings = Utils.findRequiredViewAsType(source, R.id.layoutDonationOptions, "field 'donationSettings'", LinearLayout.class);
    target.appGroup = Utils.findRequiredViewAsType(source, R.id.dSelectApp, "field 'appGroup'", RadioGroup.class);
    target.wcApp = Utils.findRequiredViewAsType(source, R.id.dSelectAppWC, "field 'wcApp'", RadioButton.class);
    target.apApp = Utils.findRequiredViewAsType(source, R.id.dSelectAppAP, "field 'apApp'", RadioButton.class);
    target.amountGroup = Utils.findRequiredViewAsType(source, R.id.dSelectAmount, "field 'amountGroup'", RadioGroup.class);
    target.amount2 = Utils.findRequiredViewAsType(source, R.id.dSelectAmount2, "field 'amount2'", RadioButton.class);
    target.amountR = Utils.findRequiredViewAsType(source, R.id.dSelectAmountR, "field 'amountR'", RadioButton.class);
    target.wcHint = Utils.findRequiredViewAsType(source, R.id.dSelectWcHint, "field 'wcHint'", TextView.class);
    target.goBtn = Utils.findRequiredViewAsType(source, R.id.dSelectGo, "field 'goBtn'", TextView.class);
    target.finishBtn = Utils.findRequiredViewAsType(source, R.id.btnDonationOk, "field 'finishBtn'", Button.class);
  }

  @Override
  public void unbind() {
    DonationActivity target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's hold on its views. This list must match the
    // constructor's assignments one for one.
    target.layoutActivity = null;
    target.image = null;
    target.welcome = null;
    target.okBtn = null;
    target.noBtn = null;
    target.donationSettings = null;
    target.appGroup = null;
    target.wcApp = null;
    target.apApp = null;
    target.amountGroup = null;
    target.amount2 = null;
    target.amountR = null;
    target.wcHint = null;
    target.goBtn = null;
    target.finishBtn = null;
  }
}
