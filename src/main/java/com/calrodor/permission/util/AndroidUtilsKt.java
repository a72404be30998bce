package com.calrodor.permission.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.j;
import android.support.v4.app.u;

import c.e.b.g;
import c.e.b.h;
import c.e.b.o;
import c.i;

public final class AndroidUtilsKt {
    public static final void runIfLollipop(c.e.a.a_2<i> action) {
        g.b(action, "f");
        if (isAtLeastLollipop()) action.a();
    }

    public static final void runIfNougat(c.e.a.a_2<i> action) {
        g.b(action, "f");
        if (isAtLeastNougat()) action.a();
    }

    public static final boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static final boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static final boolean isAtLeastNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static final void replaceFragment(android.support.v7.app.c_2 receiver, int containerIdRes, j fragment) {
        g.b(receiver, "$receiver");
        g.b(fragment, "fragment");
        u fragmentTransaction = receiver.h().a();
        fragmentTransaction.a(containerIdRes, fragment);
        fragmentTransaction.c();
    }

    public static final boolean isPackageEnabled(final PackageManager receiver, String packageName) {
        g.b(receiver, "$receiver");
        g.b(packageName, "packageName");
        boolean enabled;
        // A package that cannot be found counts as enabled, so only an installed package whose
        // enabled flag is false returns false.
        try {
            enabled = receiver.getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException ex) {
            enabled = true;
        }
        return enabled;
    }

    public static final Intent createMarketIntent(Context receiver) {
        g.b(receiver, "$receiver");
        // No installed app may handle the market scheme, so callers should check resolveActivity
        // before starting this intent.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + receiver.getPackageName()));
    }

    public static final void startActivityWithTransition(Activity receiver, Class<?> activityClass) {
        g.b(receiver, "$receiver");
        g.b(activityClass, "class");

        // Scene transition options need API 21. Older devices start the same activity without
        // them.
        if (isAtLeastLollipop()) {
            Intent intent = new Intent(receiver, activityClass);
            ActivityOptions activityOptions =
                    ActivityOptions.makeSceneTransitionAnimation(receiver);
            receiver.startActivity(intent, activityOptions.toBundle());
        } else receiver.startActivity(new Intent(receiver, activityClass));
    }

    /**
     * The NewApi lint is suppressed because the API 24 call below only runs inside runIfNougat.
     */
    @SuppressLint("NewApi")
    public static final SharedPreferences getDefaultPreferences(Context receiver) {
        g.b(receiver, "$receiver");
        // On Nougat and later the preferences are read from device-protected storage
        final o.b_2 storageContextRef = new o.b_2<>();
        storageContextRef.a = receiver;

        class DeviceStorageAction extends h implements c.e.a.a_2<i> {
            DeviceStorageAction() {
                super(0);
            }

            @Override
            public i a() {
                updateStorageContext();
                return i.a;
            }

            public final void updateStorageContext() {
                o.b_2 ref = storageContextRef;
                Context storageContext = receiver.createDeviceProtectedStorageContext();
                g.a(storageContext, "this.createDeviceProtectedStorageContext()");
                ref.a = storageContext;
            }
        }

        // Only on Nougat and later is the holder replaced with the device-protected storage
        // context. So the same key can resolve to different files across an OS upgrade.
        runIfNougat(new DeviceStorageAction());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences((Context) storageContextRef.a);
        g.a(preferences, "PreferenceManager.getDef\u2026eferences(storageContext)");
        return preferences;
    }
}
