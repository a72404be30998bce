/*
 * Binds each VisibleGroup to a row inflated from item_main, showing the group's icon, its
 * description name and a pluralized count of its apps. The list library calls convert for every
 * row it shows, and convert hands the work to bind.
 */
package com.calrodor.permission.ui.main.group;

import android.support.v4.view.ViewCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrodor.permission.data.apps.VisibleGroup;
import com.calrodor.permission.other.R;

/** Adapter for the group list items */
public final class GroupAdapter extends BaseQuickAdapter<VisibleGroup, BaseViewHolder> {

    public GroupAdapter() {
        super(R.layout.item_main, null);
    }

    /**
     * Returns without touching the row if either argument is null, so the recycled row keeps
     * whatever it showed before.
     */
    protected void bind(BaseViewHolder helper, VisibleGroup item) {
        if (helper == null || item == null) {
            return;
        }

        final ImageView appIconView = helper.getView(R.id.appIcon);
        appIconView.setImageDrawable(item.getIcon());
        // shared element transition name
        ViewCompat.setTransitionName(appIconView, "transition_group_toolbar");

        // The app count is passed twice: once to choose the plural form and once as the format
        // argument. A count of 1 picks the singular wording with "1" filled in.
        helper.setText(R.id.itemName, item.getDescriptionName())
                .setText(R.id.itemDetail, helper.itemView.getContext().getResources()
                        .getQuantityString(R.plurals.list_item_app_count,
                                item.getAppCount(),
                                item.getAppCount()));
    }

    @Override
    public void convert(BaseViewHolder helper, VisibleGroup item) {
        bind(helper, item);
    }
}
