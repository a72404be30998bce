/*
 * Root injector contract: a builder takes the Application, and inject(App) fills an App's own
 * fields as well as the DaggerApplication base fields.
 */
package com.calrodor.permission.di;

import android.app.Application;

import com.calrodor.permission.App;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

public interface AppComponent extends AndroidInjector<DaggerApplication> {

    interface Builder {
        AppComponent build();

        Builder application(Application app);
    }

    void inject(App app);
}
