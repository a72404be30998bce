/*
 * Shows the app's About screen. The whole layout is built in code through a fluent builder chain
 * and set as the activity's content. No XML layout is inflated.
 */
package com.calrodor.permission.ui.about;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.calrodor.permission.other.R;
import com.calrodor.permission.ui.view.materialabout.builder.AboutBuilder;

public final class AboutActivity extends AppCompatActivity
{

    @Override

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The scroll-view wrap is turned off when the is_tablet boolean resource is true. Phones
        // get a scrolling page; tablets get the unwrapped view.
        View aboutView = AboutBuilder.with(this).setPhoto(R.drawable.developer).setName("Sample Author").setSubTitle("Android Developer")
                .setBrief("Keeping building better app").addEmailLink("developer@mail.example").setAppIcon(R.mipmap.ic_launcher).setAppName(R.string.app_name).setVersionNameAsAppSubTitle().addFeedbackAction("developer@mail.example").
                        addRateAction().addUpdateAction().addShareAction(R.string.app_name).setLinksAnimated(true).setShowAsCard(true).setWrapScrollView(!getResources().getBoolean(R.bool.is_tablet)).build();

        setContentView(aboutView);
    }
}
