/*
 * Resolves the attribute through the theme, following references, and returns the resolved value's
 * raw data.
 */
package com.calrodor.permission.util

import android.content.Context
import android.util.TypedValue

/**
 * The colour that a theme attribute, such as colorAccent, resolves to.
 */
fun Context.themeColor(attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return value.data
}
