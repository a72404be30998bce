package com.calrodor.permission;

import android.os.Build;
import android.support.v7.app.AppCompatDelegate;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.calrodor.permission.data.prompt.PrefHelper;
import com.calrodor.permission.di.AppComponent;
import com.calrodor.permission.di.DaggerAppComponent;
import com.calrodor.permission.other.R;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;
import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

/**
 * [Permission]
 * <p>
 * Class is setup as the application class and provide the necessary Dagger components to the base dagger application
 */
public final class App extends DaggerApplication {

    public PrefHelper mPrefHelper;

    /**
     * Runs before onCreate(), so the vector-drawable switch is set before any resource is
     * inflated. It only applies on platform levels below 21.
     */
    public App() {
        // Vector drawables from resources before Lollipop
        if (Build.VERSION.SDK_INT < 21) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
    }

    /**
     * Builds the component and injects this App right away, which is what fills mPrefHelper. The
     * inherited inject(DaggerApplication) does not set that field.
     */
    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        AppComponent appComponent = DaggerAppComponent
                .builder()
                .application(this)
                .build();
        appComponent.inject(this);
        return appComponent;
    }

    @Override
    public void onCreate() {
        // super.onCreate() must run first, because it triggers injection. Before it, mPrefHelper
        // is still null and the isFirstTime() check would fail.
        super.onCreate();
        Fabric.with(this, new Kit[]{new Crashlytics()});
        // Only runs on the first launch. The first-time flag is cleared before the other defaults
        // are written.
        if (mPrefHelper.isFirstTime()) {
            mPrefHelper.setFirstTime(false);
            mPrefHelper.setTutorialShown(false);

            // Large heap when more than 16 MB are available
            Runtime rt = Runtime.getRuntime();
            // maxMemory() is in bytes, and 16777216 = 16 * 1024 * 1024 (16 MB). A null runtime
            // counts as 0, so the large-heap flag is false.
            mPrefHelper.setLargeHeap((rt != null ? rt.maxMemory() : 0) > 16777216);

            Toast.makeText(this, R.string.first_time_launch_text, Toast.LENGTH_LONG).show();
        }
    }


}
