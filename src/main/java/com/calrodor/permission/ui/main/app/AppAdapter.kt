/*
 * Binds app entries into list rows and supplies labels for a fast-scroll bubble. convert casts
 * each item to VisibleApp and hands it to bindItem, which builds the subtitle and sets the icon,
 * name and detail text. The package manager is read once in init and used only when an entry has
 * no icon of its own.
 */
package com.calrodor.permission.ui.main.app

import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.view.ViewCompat
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrodor.permission.data.apps.VisibleApp
import com.calrodor.permission.other.R
import com.calrodor.permission.util.AppIcons
import com.calrodor.permission.util.PermissionSummary
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView

class AppAdapter(mContext: Context, private val withDetails: Boolean) : BaseQuickAdapter<Any?, BaseViewHolder?>(R.layout.item_main, null), FastScrollRecyclerView.SectionedAdapter {
    private val packageManager: PackageManager

    // Label shown in the fast-scroll bubble for the item at this position
    override fun getSectionName(position: Int): String {
        // The bubble text comes from PermissionSummary, shaped by the withDetails flag.
        return PermissionSummary.summarize(getItem(position) as VisibleApp, withDetails)
    }

    protected fun bindItem(holder: BaseViewHolder?, app: VisibleApp?) {
        if (holder == null || app == null) {
            return
        }
        // The count both selects the plural form and fills its placeholder.
        var sub: String = mContext.resources.getQuantityString(R.plurals.list_item_perm_count, app.permissionCount, app.permissionCount)
        if (app.isSystem) {
            // For a system app the system label is appended after a comma.
            sub += ", " + mContext.getString(R.string.label_system)
        }
        val appIcon = holder.getView<ImageView>(R.id.appIcon)
        var icon = app.icon
        if (icon == null) {
            // The error drawable is passed as the fallback argument for the icon lookup.
            icon = AppIcons.loadIcon(packageManager, app.packageName, AppIcons.loadDrawable(mContext, R.drawable.ic_error))
        }
        appIcon.setImageDrawable(icon)
        // The icon gets a fixed transition name for shared-element animation.
        ViewCompat.setTransitionName(appIcon, "transition_icon")
        holder.setText(R.id.itemName, app.label).setText(R.id.itemDetail, sub)
    }

    override fun convert(holder: BaseViewHolder?, item: Any?) {
        bindItem(holder, item as VisibleApp?)
    }

    init {
        packageManager = mContext.packageManager
    }
}
