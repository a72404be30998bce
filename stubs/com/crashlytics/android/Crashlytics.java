package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the crash-report kit; it reports nothing.
 */
public class Crashlytics extends Kit {
}
