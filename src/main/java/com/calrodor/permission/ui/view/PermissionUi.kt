/*
 * Android UI helpers written as extension functions: one builds an accent-coloured rounded tag
 * view for a FlexboxLayout, the others show MaterialDialog dialogs. The help dialog maps a tapped
 * item index to a title and content string pair and hands them to showExplanationDialog. The copy
 * dialog picks one field of an AppListItem, or all three, then passes it to copyToClipboard and
 * echoes it in a toast. The delete confirmation leaves what OK does to the caller's callback.
 */
package com.calrodor.permission.ui.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.calrodor.permission.data.apps.AppListItem
import com.calrodor.permission.other.R
import com.calrodor.permission.util.AndroidUtilsKt.runIfLollipop
import com.calrodor.permission.util.themeColor
import com.google.android.flexbox.FlexboxLayout
import org.jetbrains.anko.dip

@SuppressLint("NewApi")
fun Context.createTagView(content: String): View {
    val view = RoundTextView(this).apply {
        runIfLollipop { elevation = dip(4).toFloat() }
        // Padding is asymmetric: 4dp on each side, none on top and 2dp at the bottom.
        setPadding(dip(4), 0, dip(4), dip(2))
        setTextColor(Color.WHITE)
        text = content
        maxLines = 1
        // The accent colour is resolved from the theme of the receiving Context, so the tag
        // follows whatever theme that Context carries.
        setBgColor(this@createTagView.themeColor(R.attr.colorAccent))
        setCorner(dip(2))
    }

    // Flexbox layout params, with both dimensions wrapping the text, so the tag can be placed in a
    // FlexboxLayout parent.
    val params = FlexboxLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    // No left margin, but 4dp on the right, top and bottom, so tags placed one after another end
    // up 4dp apart.
    params.setMargins(0, dip(4), dip(4), dip(4))
    view.layoutParams = params

    return view
}


fun Activity.showHelpDialog() {
    MaterialDialog.Builder(this)
        .cancelable(false)
        .title(R.string.help_title)
        .items(R.array.help_items)
        .itemsCallback { _, _, which, _ ->
            val title: Int
            val content: Int
            // which is the index of the tapped entry in help_items, and indexes 0 to 2 map to
            // fixed string pairs. Any other index, such as 3, falls into else and shows the
            // lost-permission text, so the array order must match these branches.
            when (which) {
                0 -> {
                    title = R.string.label_system
                    content = R.string.label_system_explanation
                }
                1 -> {
                    title = R.string.label_dangerous_permission
                    content = R.string.label_dangerous_permission_explanation
                }
                2 -> {
                    title = R.string.label_change_permissions
                    content = R.string.help_item_change_permissions_content
                }
                else -> {
                    title = R.string.label_lost_perm
                    content = R.string.help_item_lost_perm_content
                }
            }

            val str1 = getString(title)
            val str2 = getString(content)
            showExplanationDialog(str1, str2)
        }
        .positiveText(android.R.string.ok)
        .onPositive(DismissCallback)
        .show()
}

fun Activity.showCopyOptionsDialog(data: AppListItem) {
    MaterialDialog.Builder(this)
        .items(R.array.perm_item_copy_options)
        .itemsCallback { _, _, which, _ ->
            val str: String = when (which) {
                0 -> data.label
                1 -> data.name
                2 -> data.description
                else -> {
                    arrayOf(data.label, data.name, data.description)
                        .joinToString(separator = "\n")
                }
            }
            copyToClipboard(str)
            // The toast repeats the exact copied text so the user can see what was copied.
            Toast.makeText(this@showCopyOptionsDialog, str, Toast.LENGTH_SHORT).show()
        }
        .show()
}

fun Activity.showExplanationDialog(title: String, explanation: String) {
    val dialog = MaterialDialog.Builder(this)
        .customView(R.layout.layout_explanation, false)
        .positiveText(android.R.string.ok)
        .build()
    // the dialog is only shown when its custom view could be inflated
    dialog.customView?.let { view ->
        view.findViewById<TextView>(R.id.labelTitle).text = title
        view.findViewById<TextView>(R.id.textExplanation).text = explanation
        dialog.show()
    }
}

/**
 * Only OK runs the caller's callback, while Cancel has no handler set here.
 */
fun Context.showDeleteConfirmDialog(callback: MaterialDialog.SingleButtonCallback) {
    MaterialDialog.Builder(this)
        .title(R.string.action_title_delete_apk)
        .content(R.string.delete_apk_assure)
        .positiveText(android.R.string.ok)
        .onPositive(callback)
        .negativeText(android.R.string.cancel)
        .show()
}

fun Context.copyToClipboard(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // "text" is the clip's label, not its content.
    val clip = ClipData.newPlainText("text", text)
    clipboard.primaryClip = clip
}
