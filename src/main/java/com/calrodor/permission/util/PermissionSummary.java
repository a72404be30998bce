/*
 * Builds the one- or two-part bubble text from an app's label and permission count.
 */
package com.calrodor.permission.util;

import com.calrodor.permission.data.apps.VisibleApp;

import java.util.Locale;

/**
 * The text of the fast-scroll bubble over the app lists.
 */
public final class PermissionSummary {
    private PermissionSummary() {
    }

    /**
     * The label's first letter; with details, followed by the app's permission count.
     */
    public static String summarize(VisibleApp app, boolean withDetails) {
        String label = app.getLabel();
        // An empty label shows #. A label of maps with 5 permissions and details gives M 5.
        String initial = label.isEmpty() ? "#" : label.substring(0, 1).toUpperCase(Locale.getDefault());
        return withDetails ? initial + " " + app.getPermissionCount() : initial;
    }
}
