/*
 * Shows each pair's APK file as one row of the item_main layout: its name, a pluralised permission
 * count and its icon. Only the ApkFile half of the pair is read, and rows with a null holder or
 * item are left as they are.
 */
package com.calrodor.permission.ui.main.apk;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrodor.permission.data.apps.ApkFile;
import com.calrodor.permission.data.apps.VisibleApp;
import com.calrodor.permission.other.R;

import kotlin.Pair;

public final class ApkAdapter extends BaseQuickAdapter<Pair<ApkFile, VisibleApp>,
        BaseViewHolder> {

    public ApkAdapter() {
        super(R.layout.item_main, null);
    }

    protected void bindItem(BaseViewHolder helper, Pair<ApkFile, VisibleApp> item) {
        if (helper != null && item != null) {
            Context context = helper.itemView.getContext();
            final ApkFile apkFile = item.getFirst();
            // The size is passed twice, once to choose the plural form and once as the number
            // shown, so a size of 1 picks the singular text and a size of 5 the plural.
            helper.setText(R.id.itemName, apkFile.getName())
                    .setText(R.id.itemDetail, context.getResources().getQuantityString(R.plurals
                            .list_item_perm_count, apkFile.getSize(), apkFile.getSize()));
            ImageView icon = helper.getView(R.id.appIcon);
            icon.setImageDrawable(apkFile.getIcon());
            // Every row's icon gets the same transition name.
            ViewCompat.setTransitionName(icon, "transition_icon");
        }
    }

    @Override
    public void convert(BaseViewHolder helper, Pair<ApkFile, VisibleApp> item) {
        this.bindItem(helper, item);
    }
}
