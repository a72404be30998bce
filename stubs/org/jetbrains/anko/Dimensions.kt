// Stand-in for the dp-to-px helper of the Anko library, which no registry serves.
package org.jetbrains.anko

import android.content.Context

/**
 * The pixels of [value] density-independent pixels on this screen.
 */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
