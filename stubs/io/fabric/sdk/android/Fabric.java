package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for the crash-report service's entry point: it starts no kit and sends nothing.
 */
public final class Fabric {
    private Fabric() {
    }

    /**
     * Returns a new instance on each call, unlike the library's single shared one.
     */
    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
