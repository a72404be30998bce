/*
 * Assembles the about screen entirely in code from values gathered by chained setters on a builder
 * made by with(). Link and action methods append Entry pairs of a string resource and an intent,
 * in call order. build() stacks the photo, name, subtitle, brief and link row, then the app icon,
 * app name, optional version and one button per action. It then wraps the column in a card and
 * then a scroll view when asked. Intents are checked for a handler only when a button is tapped.
 */
package com.calrodor.permission.ui.view.materialabout.builder;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrodor.permission.other.R;
import com.calrodor.permission.util.AndroidUtilsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the about screen: the author with a photo and links, then the app with its actions.
 */
public final class AboutBuilder {
    private final Activity activity;

    /**
     * Unset resource ids stay 0 and unset texts stay null, and build() still adds a view for each.
     */
    private int photo;
    private String name;
    private String subTitle;
    private String brief;
    private int appIcon;
    /**
     * This is a string resource id that build() reads with getString, so it must name a real
     * resource before build() runs.
     */
    private int appName;
    private boolean versionNameAsAppSubTitle;
    private boolean linksAnimated;
    private boolean showAsCard;
    private boolean wrapScrollView;

    /** Links under the author, then actions under the app: a title and the intent it starts */
    private final List<Entry> links = new ArrayList<>();
    private final List<Entry> actions = new ArrayList<>();

    private AboutBuilder(Activity activity) {
        this.activity = activity;
    }

    public static AboutBuilder with(Activity activity) {
        return new AboutBuilder(activity);
    }

    public AboutBuilder setPhoto(int photo) {
        this.photo = photo;
        return this;
    }

    public AboutBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public AboutBuilder setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public AboutBuilder setBrief(String brief) {
        this.brief = brief;
        return this;
    }

    public AboutBuilder addEmailLink(String email) {
        // ACTION_SENDTO with a mailto URI is matched by email apps.
        links.add(new Entry(R.string.about_email, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email))));
        return this;
    }

    public AboutBuilder setAppIcon(int appIcon) {
        this.appIcon = appIcon;
        return this;
    }

    public AboutBuilder setAppName(int appName) {
        this.appName = appName;
        return this;
    }

    public AboutBuilder setVersionNameAsAppSubTitle() {
        this.versionNameAsAppSubTitle = true;
        return this;
    }

    public AboutBuilder addFeedbackAction(String email) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email))
                .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.about_feedback_subject, activity.getString(R.string.app_name)));
        actions.add(new Entry(R.string.about_feedback, intent));
        return this;
    }

    public AboutBuilder addRateAction() {
        // Rate and update add the same market intent under different titles.
        actions.add(new Entry(R.string.about_rate, AndroidUtilsKt.createMarketIntent(activity)));
        return this;
    }

    public AboutBuilder addUpdateAction() {
        actions.add(new Entry(R.string.about_update, AndroidUtilsKt.createMarketIntent(activity)));
        return this;
    }

    public AboutBuilder addShareAction(int appTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, activity.getString(appTitle)
                        + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // The send intent is wrapped in a chooser titled about_share. Its text is the given title
        // followed by a store page built from this package's name.
        actions.add(new Entry(R.string.about_share, Intent.createChooser(intent, activity.getString(R.string.about_share))));
        return this;
    }

    public AboutBuilder setLinksAnimated(boolean linksAnimated) {
        this.linksAnimated = linksAnimated;
        return this;
    }

    public AboutBuilder setShowAsCard(boolean showAsCard) {
        this.showAsCard = showAsCard;
        return this;
    }

    public AboutBuilder setWrapScrollView(boolean wrapScrollView) {
        this.wrapScrollView = wrapScrollView;
        return this;
    }

    public View build() {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(16);
        content.setPadding(padding, padding, padding, padding);

        content.addView(image(photo, 96));
        content.addView(text(name, 20, true));
        content.addView(text(subTitle, 14, false));
        content.addView(text(brief, 14, false));
        // The link row keeps the default horizontal orientation, so links sit side by side. It is
        // added even when there are no links.
        LinearLayout linkRow = new LinearLayout(activity);
        linkRow.setGravity(Gravity.CENTER);
        for (int i = 0; i < links.size(); i++) {
            View link = button(links.get(i));
            if (linksAnimated) {
                // Each link pops in 100 ms after the one before it.
                link.setScaleX(0f);
                link.setScaleY(0f);
                // Example: the third link (i = 2) waits 300 ms and reaches full size at 600 ms.
                link.animate().scaleX(1f).scaleY(1f).setStartDelay(100L * (i + 1)).setDuration(300L).start();
            }
            linkRow.addView(link);
        }
        content.addView(linkRow);

        content.addView(image(appIcon, 48));
        content.addView(text(activity.getString(appName), 18, true));
        if (versionNameAsAppSubTitle) {
            // The about_version format is filled with versionName(), which is empty when the
            // lookup fails.
            content.addView(text(activity.getString(R.string.about_version, versionName()), 14, false));
        }
        for (Entry action : actions) {
            content.addView(button(action));
        }

        View root = content;
        // The card wraps the padded column first and the scroll view wraps the result, so with
        // both set the card scrolls as a whole.
        if (showAsCard) {
            CardView card = new CardView(activity);
            card.setUseCompatPadding(true);
            card.addView(content);
            root = card;
        }
        if (wrapScrollView) {
            ScrollView scrollView = new ScrollView(activity);
            scrollView.addView(root);
            root = scrollView;
        }
        return root;
    }

    private String versionName() {
        try {
            // Flags of 0 ask only for the basic package fields, which include versionName.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private ImageView image(int resId, int sizeDp) {
        ImageView view = new ImageView(activity);
        view.setImageResource(resId);
        view.setLayoutParams(new LinearLayout.LayoutParams(dp(sizeDp), dp(sizeDp)));
        return view;
    }

    private TextView text(String value, int sizeSp, boolean bold) {
        TextView view = new TextView(activity);
        view.setText(value);
        // With one argument setTextSize uses scaled pixels, so these sizes are in sp.
        view.setTextSize(sizeSp);
        view.setGravity(Gravity.CENTER);
        if (bold) view.setTypeface(Typeface.DEFAULT_BOLD);
        return view;
    }

    /**
     * A button that starts the entry's intent, or says that no app can.
     */
    private Button button(final Entry entry) {
        Button button = new Button(activity);
        button.setText(entry.title);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a matching activity, startActivity would throw
                // ActivityNotFoundException, so the toast takes the launch's place.
                if (entry.intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(entry.intent);
                } else {
                    Toast.makeText(activity, R.string.no_app_for_action, Toast.LENGTH_SHORT).show();
                }
            }
        });
        return button;
    }

    private int dp(int value) {
        // The cast truncates: at density 1.5, dp(16) is 24 px and dp(15) is 22 rather than 22.5.
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    private static final class Entry {
        /**
         * A string resource id, which Button.setText resolves.
         */
        final int title;
        final Intent intent;

        Entry(int title, Intent intent) {
            this.title = title;
            this.intent = intent;
        }
    }
}
