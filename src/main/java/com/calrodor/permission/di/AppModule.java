/*
 * Supplies two bindings from the Application: the database obtained through the companion's
 * getInstance, and the Application itself exposed as a Context.
 */
package com.calrodor.permission.di;

import android.app.Application;
import android.content.Context;

import com.calrodor.permission.data.db.PermissionDatabase;

public final class AppModule {

    public PermissionDatabase providePermissionDatabase(Application application) {
        return PermissionDatabase.Companion.getInstance(application);
    }

    public Context provideContext(Application application) {
        return application;
    }
}
