/*
 * Holds static Android helpers built around SDK-level checks. The check methods compare the
 * running API level with a fixed release, and the runners call a callback only when that check
 * passes. Other helpers use these checks to pick a code path: the activity starter adds a scene
 * transition where it is supported, and the preferences getter swaps its Context on newer
 * releases. The rest wrap fragment replacement, an enabled-state lookup for a package and a store
 * intent for this app.
 */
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class AndroidUtilsKt {
    /**
     * The action runs at once on the calling thread, or not at all below API 21.
     */
    public static final void runIfLollipop(Function0<Unit> action) {
        Intrinsics.checkParameterIsNotNull(action, "f");
        if (isAtLeastLollipop()) action.invoke();
    }

    public static final void runIfNougat(Function0<Unit> action) {
        Intrinsics.checkParameterIsNotNull(action, "f");
        if (isAtLeastNougat()) action.invoke();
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

    public static final void replaceFragment(AppCompatActivity receiver, int containerIdRes, Fragment fragment) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        FragmentTransaction fragmentTransaction = receiver.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(containerIdRes, fragment);
        // commit() schedules the transaction instead of running it now, so the new fragment is not
        // yet attached when this method returns.
        fragmentTransaction.commit();
    }

    public static final boolean isPackageEnabled(final PackageManager receiver, String packageName) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(packageName, "packageName");
        boolean enabled;
        // A package that is not found is reported as enabled rather than raising an error, so a
        // caller can't tell an unknown name from an enabled app.
        try {
            enabled = receiver.getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException ex) {
            enabled = true;
        }
        return enabled;
    }

    public static final Intent createMarketIntent(Context receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        // The URI is built from the running app's own package name, so the intent always points at
        // this app's listing.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + receiver.getPackageName()));
    }

    public static final void startActivityWithTransition(Activity receiver, Class<?> activityClass) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(activityClass, "class");

        // Scene transition options need API 21; below that, the activity starts with the default
        // animation.
        if (isAtLeastLollipop()) {
            Intent intent = new Intent(receiver, activityClass);
            ActivityOptions activityOptions =
                    ActivityOptions.makeSceneTransitionAnimation(receiver);
            receiver.startActivity(intent, activityOptions.toBundle());
        } else receiver.startActivity(new Intent(receiver, activityClass));
    }

    @SuppressLint("NewApi")
    public static final SharedPreferences getDefaultPreferences(Context receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        // On Nougat and later the preferences are read from device-protected storage
        final Ref.ObjectRef<Context> storageContextRef = new Ref.ObjectRef<>();
        // The Ref holder lets the local class swap the context from inside invoke(). It starts as
        // the caller's context, which stays in use below API 24.
        storageContextRef.element = receiver;

        class DeviceStorageAction extends Lambda<Unit> implements Function0<Unit> {
            DeviceStorageAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                updateStorageContext();
                return Unit.INSTANCE;
            }

            public final void updateStorageContext() {
                // Device-protected storage can be read before the user unlocks the device. This
                // call exists only from API 24, which is why runIfNougat guards it and NewApi is
                // suppressed.
                Context storageContext = receiver.createDeviceProtectedStorageContext();
                Intrinsics.checkExpressionValueIsNotNull(storageContext, "this.createDeviceProtectedStorageContext()");
                storageContextRef.element = storageContext;
            }
        }

        runIfNougat(new DeviceStorageAction());
        // Preferences come from whichever context was chosen, so their storage area depends on the
        // API level, and values saved in one area are not seen through the other.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(storageContextRef.element);
        Intrinsics.checkExpressionValueIsNotNull(preferences, "PreferenceManager.getDef\u2026eferences(storageContext)");
        return preferences;
    }
}
