/*
 * Groups the attribute id arrays of two custom views as constants. A view fetches each value by
 * its position in the array, so reordering or inserting an entry shifts every index after it.
 */
package com.calrodor.permission;

import com.calrodor.permission.other.R;

/**
 * Attribute arrays of the custom views, in the index order that each view reads them.
 */
public final class Styleables {
    /**
     * Holds only constants, so it is never instantiated.
     */
    private Styleables() {
    }

    /**
     * Nested holder of the arrays; like the outer class, it cannot be instantiated.
     */
    public static final class Attrs {
        private Attrs() {
        }

        /** Quote delay, suffix, prefix */
        public static final int[] FunnyLoader = {R.attr.quoteDelay, R.attr.quoteEnd, R.attr.quoteStart};

        /** All corners, background, then bottom left, bottom right, top left, top right */
        public static final int[] RoundTextView = {R.attr.roundAll, R.attr.roundBackground, R.attr.roundBottomLeft,
                R.attr.roundBottomRight, R.attr.roundTopLeft, R.attr.roundTopRight};
    }
}
