/*
 * Runs a donation screen: the intro views pop in one after another, then Yes swaps them for a
 * picker of payment app and amount, while No closes the screen. Clicking an app resets the amount
 * choice and shows the developer image, and clicking an amount shows a QR drawable chosen from a
 * four-entry map. The go button either hands a QR payload to Alipay, or renders the screen to a
 * PNG, registers it in the media store and sends its path to WeChat once storage permission is
 * held. The media store row and the file are removed whenever the activity finishes, using the
 * qrUri kept at save time. Visual changes go through view property animations whose start and end
 * actions are the small Runnable classes of this package.
 */
package com.calrodor.permission.ui.donate;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrodor.permission.util.AppIcons;
import com.calrodor.permission.other.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.io.FileUtils;

import payapps.Alipay;
import payapps.WeChat;
import pub.devrel.easypermissions.EasyPermissions;

public final class DonationActivity extends AppCompatActivity {
    /**
     * Single shared saver; its members are private to the nested class but reachable here, because
     * Java lets an outer class use a nested class's private members.
     */
    public static final QrImageSaver qrSaver = new QrImageSaver();
    /**
     * Root view that saveQrWithPermission renders into the PNG sent to WeChat, so the image shows
     * the screen as it looks when go is tapped.
     */
    @BindView(R.id.layoutActivity)
    public View layoutActivity;
    /**
     * Media store URI of the last saved QR, kept so deleteSavedQr can remove that row; null when
     * nothing was saved or after deletion.
     */
    private Uri qrUri;
    /**
     * Running delay for animateViewsStaggered; grows by 60 ms per view and goes back to 0 when the
     * loop ends.
     */
    private long staggerDelay;
    @BindView(R.id.layoutDonationOptions)
    public LinearLayout donationSettings;
    @BindView(R.id.btnDonationOk)
    public Button finishBtn;
    @BindView(R.id.dSelectGo)
    public TextView goBtn;
    @BindView(R.id.textDonationExp)
    public TextView welcome;
    @BindView(R.id.btnDonationYes)
    public TextView okBtn;
    @BindView(R.id.btnDonationNo)
    public TextView noBtn;
    @BindView(R.id.dSelectWcHint)
    public TextView wcHint;
    @BindView(R.id.dSelectApp)
    public RadioGroup appGroup;
    @BindView(R.id.dSelectAmount)
    public RadioGroup amountGroup;
    @BindView(R.id.dSelectAppWC)
    public RadioButton wcApp;
    @BindView(R.id.dSelectAppAP)
    public RadioButton apApp;
    @BindView(R.id.dSelectAmount2)
    public RadioButton amount2;
    @BindView(R.id.dSelectAmountR)
    public RadioButton amountR;
    @BindView(R.id.imageDonationLogo)
    public ImageView image;

    /**
     * Called from the Yes button: hides the intro, shows the picker, then wires the app, amount
     * and go listeners; the QR map is captured by the amount listener.
     */
    private final void startDonation() {
        hideIntroViews();
        showDonationSettings();
        // QR drawables keyed by app tag + amount tag
        final ArrayMap appQrs = new ArrayMap(4);
        // Keys join an app tag and an amount tag, e.g. an app tag "wc" with an amount tag "2"
        // gives "wc2" and drawable dwc2.
        appQrs.put("ali2", R.drawable.dali2);
        appQrs.put("alir", R.drawable.dalir);
        appQrs.put("wc2", R.drawable.dwc2);
        appQrs.put("wcr", R.drawable.dwcr);
        // Shared by both app buttons: switching app clears the amount choice and hides the hint,
        // go and finish buttons, so a QR only shows again once an amount is picked for the new
        // app.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DonationActivity.this.getAmountGroup().setVisibility(View.VISIBLE);
                DonationActivity.this.getAmountGroup().clearCheck();
                DonationActivity.this.getWcHint().setVisibility(View.GONE);
                DonationActivity.this.getGoBtn().setVisibility(View.GONE);
                DonationActivity.this.getFinishBtn().setVisibility(View.GONE);
                DonationActivity.this.animateInImage(DonationActivity.this.getImage(), R.drawable.developer);
            }
        };
        this.wcApp.setOnClickListener(onClickListener);
        this.apApp.setOnClickListener(onClickListener);
        // Checking WeChat up front gives the app group a selection before any amount or go
        // listener reads it.
        this.wcApp.setChecked(true);
        // The amount group starts visible with nothing checked, so the go button only appears
        // after an amount click.
        this.amountGroup.setVisibility(View.VISIBLE);
        this.amountGroup.clearCheck();
        // Shared by both amount buttons: reveals go, shows the WeChat hint only for the "wc" tag,
        // and swaps in the QR drawable for the current app and amount.
        View.OnClickListener onClickListener2 = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DonationActivity.this.showGoButton();
                View checkedApp = DonationActivity.this.getAppGroup().findViewById(DonationActivity.this.getAppGroup().getCheckedRadioButtonId());
                Object app = ((RadioButton) checkedApp).getTag();
                if ("wc".equals(app)) {
                    DonationActivity.this.animateInView(DonationActivity.this.getWcHint());
                } else {
                    DonationActivity.this.animateOutView(DonationActivity.this.getWcHint());
                }

                View checkedAmount = DonationActivity.this.getAmountGroup().findViewById(DonationActivity.this.getAmountGroup().getCheckedRadioButtonId());
                Object amount = ((RadioButton) checkedAmount).getTag();
                // String concatenation turns a null tag into "null"; any combination missing from
                // the map falls back to dalir.
                Integer qrRes = (Integer) appQrs.get("" + app + amount);
                DonationActivity.this.animateInImage(DonationActivity.this.getImage(), qrRes != null ? qrRes.intValue() : R.drawable.dalir);
            }
        };
        this.amount2.setOnClickListener(onClickListener2);
        this.amountR.setOnClickListener(onClickListener2);
        this.goBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                View checkedApp = DonationActivity.this.getAppGroup().findViewById(DonationActivity.this.getAppGroup().getCheckedRadioButtonId());
                Object app = ((RadioButton) checkedApp).getTag();
                View checkedAmount = DonationActivity.this.getAmountGroup().findViewById(DonationActivity.this.getAmountGroup().getCheckedRadioButtonId());
                Object amount = ((RadioButton) checkedAmount).getTag();
                // For Alipay the string resource name is "qr_d" plus the same key, e.g. qr_dali2,
                // with R.string.qr_dalir passed as the fallback; the resolved text goes to
                // launchPayApp as qrContent.
                if ("ali".equals(app)) {
                    DonationActivity.this.launchPayApp(DonationActivity.this.getString(AppIcons.findResource(DonationActivity.this, "qr_d" + app + amount, "string", R.string.qr_dalir)));
                } else if ("wc".equals(app)) {
                    DonationActivity.this.saveQrWithPermission();
                }

                // Each go tap sets the finish listener again and posts a fresh reveal; the finish
                // button stays hidden until 3000 ms later.
                final Button button = DonationActivity.this.getFinishBtn();
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        Toast.makeText(DonationActivity.this, "\u8c22\u8c22\u652f\u6301 q(\u2267\u25bd\u2266q)", Toast.LENGTH_SHORT).show();
                        // supportFinishAfterTransition ends up in one of the overrides below,
                        // which delete the saved QR.
                        DonationActivity.this.supportFinishAfterTransition();
                    }
                });
                new Handler(Looper.getMainLooper()).postDelayed(new ShowButtonRunnable(button), 3000L);
            }
        });
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_donation);
        // Must follow setContentView, since the @BindView ids are looked up in the inflated
        // layout; every field use below depends on it.
        ButterKnife.bind(this);

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // With 60 ms steps these appear at 60, 120, 180 and 240 ms: image, welcome text, Yes, then
        // No.
        View[] views = new View[]{this.image, this.welcome, this.okBtn, this.noBtn};
        this.animateViewsStaggered(views);
        this.okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DonationActivity.this.startDonation();
            }
        });

        this.noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DonationActivity.this.supportFinishAfterTransition();
            }
        });

    }

    /**
     * Shrinks the welcome text and both buttons over 200 ms; HideTextRunnable then sets them GONE
     * so the settings layout can take their space. The logo image stays, since later steps draw
     * into it.
     */
    private final void hideIntroViews() {
        TextView[] views = new TextView[]{this.welcome, this.okBtn, this.noBtn};

        for (TextView it : views) {
            it.animate().scaleX(0.0F).scaleY(0.0F).setInterpolator(new AccelerateInterpolator())
                    .setDuration(200L).withEndAction(new HideTextRunnable(it)).start();
        }

    }

    /**
     * Starts from zero scale so the settings grow in with overshoot over 300 ms, overlapping the
     * 200 ms shrink of the intro views.
     */
    private final void showDonationSettings() {
        LinearLayout settings = this.donationSettings;
        settings.setScaleX(0.0F);
        settings.setScaleY(0.0F);
        settings.animate().withStartAction(new ShowLayoutRunnable(settings)).scaleX(1.0F).scaleY(1.0F)
                .setInterpolator(new OvershootInterpolator()).setDuration(300L).start();
    }

    /**
     * Resetting scale to 0 on each call replays the pop-in after a 50 ms delay every time an
     * amount is clicked.
     */
    private final void showGoButton() {
        TextView button = this.goBtn;
        button.setScaleX(0.0F);
        button.setScaleY(0.0F);
        button.animate().withStartAction(new ShowTextRunnable(button)).scaleX(1.0F).scaleY(1.0F)
                .setInterpolator(new OvershootInterpolator()).setStartDelay(50L).setDuration(300L).start();
    }

    private final void animateInView(View view) {
        view.setScaleX(0.0F);
        view.setScaleY(0.0F);
        view.animate().withStartAction(new ShowViewRunnable(view)).scaleX(1.0F).scaleY(1.0F)
                .setInterpolator(new OvershootInterpolator()).setDuration(300L).start();
    }

    /**
     * Collapsing to zero first hides the old drawable at once; SetImageRunnable swaps in resId as
     * the 300 ms grow starts.
     */
    private final void animateInImage(ImageView view, int resId) {
        view.setScaleX(0.0F);
        view.setScaleY(0.0F);
        view.animate().withStartAction(new SetImageRunnable(view, resId)).scaleX(1.0F).scaleY(1.0F)
                .setInterpolator(new OvershootInterpolator()).setDuration(300L).start();
    }

    /**
     * Shrinks to zero over 300 ms, then HideViewRunnable sets GONE; animateInView resets scale
     * before growing the view back.
     */
    private final void animateOutView(View view) {
        view.animate().scaleX(0.0F).scaleY(0.0F).withEndAction(new HideViewRunnable(view))
                .setInterpolator(new OvershootInterpolator()).setDuration(300L).start();
    }

    /**
     * Each view is made INVISIBLE at zero scale, then an AnimateInViewRunnable is posted with a
     * delay 60 ms longer than the previous one.
     */
    private final void animateViewsStaggered(View... views) {
        Handler handle = new Handler(Looper.getMainLooper());
        int count = views.length;

        for (int index = 0; index < count; ++index) {
            View view = views[index];
            // The views keep their layout space while waiting for their turn.
            view.setVisibility(View.INVISIBLE);
            view.setScaleX(0.0F);
            view.setScaleY(0.0F);
            // each view pops in 60 ms after the previous one
            this.staggerDelay += 60L;
            handle.postDelayed(new AnimateInViewRunnable(view), this.staggerDelay);
        }

        // Reset so a later call starts its first view at 60 ms again rather than after the
        // previous run's total.
        this.staggerDelay = 0L;
    }

    private final void launchPayApp(String qrContent) {
        // The || short-circuits, so startQrPay only runs when Alipay is installed; a false from
        // either call shows the same toast.
        if (!Alipay.isInstalled(this) || !Alipay.startQrPay(this, qrContent)) {
            Toast.makeText(this, "\u4f60\u597d\u50cf\u6ca1\u6709\u5b89\u88c5\u652f\u4ed8\u5b9d~", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With WRITE_EXTERNAL_STORAGE held, getQrFile clears any old file, the root layout is saved as
     * PNG, its URI kept for cleanup and the absolute path sent to WeChat; otherwise a request with
     * code 0 and a rationale is made and nothing is saved in this call.
     */
    private final void saveQrWithPermission() {
        String[] permission = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        Context context = this;
        if (EasyPermissions.hasPermissions(context, permission)) {
            File file = qrSaver.getQrFile();
            // A null return leaves no media store row for deleteSavedQr to remove.
            this.qrUri = qrSaver.saveViewAsPng(context, file, this.layoutActivity);
            WeChat.sendQrImage(this, file.getAbsolutePath());
            return;
        }
        EasyPermissions.requestPermissions(this,
                "\u5fae\u4fe1\u652f\u4ed8\u9700\u8981\u6b64\u6743\u9650\u4fdd\u5b58\u4e8c\u7ef4\u7801\u81f3\u672c\u5730 :)",
                0, permission);
    }

    /**
     * Removes the media store row first, with a toast only when a row was actually deleted, then
     * clears qrUri so a repeat call neither deletes nor toasts again. The file on disk is removed
     * inside getQrFile when it exists.
     */
    private final void deleteSavedQr() {
        Uri uri = this.qrUri;
        if (uri != null) {
            int rows = this.getContentResolver().delete(uri, null, null);
            if (rows > 0) {
                Toast.makeText(this, "\u4e8c\u7ef4\u7801\u56fe\u7247\u5df2\u5220\u9664", Toast.LENGTH_SHORT).show();
            }

            this.qrUri = null;
        }

        FileUtils.deleteQuietly(qrSaver.getQrFile());
    }

    /**
     * Both finish paths clean up, because supportFinishAfterTransition may route through either
     * one depending on platform level.
     */
    @Override
    public void finish() {
        this.deleteSavedQr();
        super.finish();
    }

    @Override
    public void finishAfterTransition() {
        this.deleteSavedQr();
        super.finishAfterTransition();
    }

    /**
     * Accessors used by the anonymous listeners in startDonation.
     */
    public final ImageView getImage() {
        return this.image;
    }

    public final RadioGroup getAppGroup() {
        return this.appGroup;
    }

    public final RadioGroup getAmountGroup() {
        return this.amountGroup;
    }

    /**
     * Hands the result to EasyPermissions, with this activity as the receiver of its callbacks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public final TextView getWcHint() {
        return this.wcHint;
    }

    public final TextView getGoBtn() {
        return this.goBtn;
    }

    public final Button getFinishBtn() {
        return this.finishBtn;
    }

    public final void setLayoutActivity(View layoutActivity) {
        this.layoutActivity = layoutActivity;
    }

    /**
     * Stateless helper for the QR file: a fixed path, rendering a view to PNG and registering the
     * file with the media store.
     */
    public static final class QrImageSaver {
        private QrImageSaver() {
        }

        // Renders the view into a PNG file and registers it in the media store
        private final Uri saveViewAsPng(Context context, File file, View view) {
            // The bitmap matches the view's current size, so the view must already be laid out:
            // Bitmap.createBitmap throws for a zero width or height.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas();
            canvas.setBitmap(bitmap);
            // view.draw paints the view and its children into the bitmap without touching the
            // screen.
            view.draw(canvas);
            FileOutputStream out = null;
            boolean saveSuccess = false;

            try {
                out = new FileOutputStream(file);
                // saveSuccess becomes true only when compress reports success; a false result or
                // an exception here skips the media store step and returns null.
                saveSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even when the stream never opened, since closeQuietly accepts null.
                this.closeQuietly(out);
            }

            if (saveSuccess) {
                ContentResolver resolver = context.getContentResolver();
                // Capacity 7 matches the seven columns put below; datetaken is in milliseconds
                // while date_modified is divided by 1000 into seconds.
                ContentValues values = new ContentValues(7);
                values.put("datetaken", System.currentTimeMillis());
                values.put("mime_type", "image/png");
                values.put("orientation", 0);
                values.put("title", "赞赏");
                values.put("description", "赞赏二维码");
                // Points the row at the file written above.
                values.put("_data", file.getAbsolutePath());
                values.put("date_modified", System.currentTimeMillis() / 1000);
                Uri insertUri = null;

                try {
                    insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    if (insertUri != null) {
                        // The same PNG is written again through the stream the resolver opens for
                        // the new row.
                        OutputStream os = resolver.openOutputStream(insertUri);

                        try {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                        } finally {
                            this.closeQuietly(os);
                        }

                        // The returned thumbnail is not used.
                        MediaStore.Images.Thumbnails.getThumbnail(resolver, ContentUris.parseId(insertUri), MediaStore.Images.Thumbnails.MINI_KIND, null);
                        return insertUri;
                    }
                } catch (Exception e) {
                    // Any failure after the insert removes the row it created, so no entry is left
                    // pointing at an unfinished image.
                    if (insertUri != null) {
                        resolver.delete(insertUri, null, null);
                    }

                    return null;
                }
            }

            // Reached when the PNG write failed or the insert returned no URI.
            return null;
        }

        /**
         * The path is fixed in the external storage root. An existing file at that path is deleted
         * first, and the same File is returned either way.
         */
        private final File getQrFile() {
            File qrFile;
            if ((qrFile = new File(Environment.getExternalStorageDirectory(), "permissionDonation_QR.png")).exists()) {
                FileUtils.deleteQuietly(qrFile);
            }

            return qrFile;
        }

        /**
         * Null-safe close that prints rather than rethrows an IOException, so closing in a finally
         * block never replaces the earlier outcome.
         */
        private final void closeQuietly(Closeable closable) {
            if (closable != null) {
                try {
                    closable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
