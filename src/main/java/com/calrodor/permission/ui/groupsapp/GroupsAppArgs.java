/*
 * Reads the VisibleGroup that a GroupsAppActivity received as a Parcelable intent extra under the
 * key EXTRA_GROUP. The static getGroup only forwards to the companion's method.
 */
package com.calrodor.permission.ui.groupsapp;

import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.calrodor.permission.data.apps.VisibleGroup;

public abstract class GroupsAppArgs {

    public static final GroupsAppArgs.Companion Companion = new GroupsAppArgs.Companion(null);

    public static final VisibleGroup getGroup(GroupsAppActivity activity) {
        return Companion.getGroup(activity);
    }

    public static final class Companion {

        // Reads the group handed to the activity through its intent
        public final VisibleGroup getGroup(GroupsAppActivity activity) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Parcelable parcelableExtra = activity.getIntent().getParcelableExtra("EXTRA_GROUP");
            // Throws when the extra is missing, so callers never get null. The cast that follows
            // fails if the parcelable is not a VisibleGroup.
            Intrinsics.checkExpressionValueIsNotNull(parcelableExtra, "activity.intent.getParce\u2026sAppActivity.EXTRA_GROUP)");
            return (VisibleGroup) parcelableExtra;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
