/*
 * Row wrapper for a sectioned list. One constructor wraps an AppListItem as a content row, and the
 * other builds a header row that carries its title, a position and a selected flag.
 */
package com.calrodor.permission.data.apps;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.entity.SectionEntity;

public final class AppSection extends SectionEntity<AppListItem> {
    /**
     * Set only by the header constructor, so content rows keep 0 here and false in selected.
     */
    private int position;

    public final int getPosition() {
        return position;
    }

    private boolean selected;

    public final boolean isSelected() {
        return selected;
    }

    public AppSection(@NotNull AppListItem t) {
        super(t);
        Intrinsics.checkParameterIsNotNull(t, "t");
    }

    public AppSection(boolean isHeader, @NotNull String header, int position, boolean selected) {
        super(isHeader, header);
        Intrinsics.checkParameterIsNotNull(header, "header");
        this.position = position;
        this.selected = selected;


    }
}
