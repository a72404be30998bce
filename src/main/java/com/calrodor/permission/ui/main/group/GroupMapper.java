package com.calrodor.permission.ui.main.group;

import android.content.Context;

import b.b.d.e;

import c.d_2;

import com.calrodor.permission.data.apps.VisibleGroup;
import com.calrodor.permission.data.db.AppEntity;
import com.calrodor.permission.util.AppIcons;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class GroupMapper<T,R> implements e {

    final Context context;

    GroupMapper(Context context) {
        this.context = context;
    }

    @Override
    public Object a(Object p1) {
        // Input must be a List of these pairs; anything else throws ClassCastException.
        return this.mapToItems((List<d_2<AppEntity, Integer>>)p1);
    }

    /**
     * Produces one group per entry, in input order, with no deduplication; an empty list gives an
     * empty list.
     */
    public final ArrayList<VisibleGroup> mapToItems(List<d_2<AppEntity, Integer>> items) {
        VisibleGroup group;
        AppEntity first;
        int second;

        ArrayList<VisibleGroup> list = new ArrayList<VisibleGroup>();
        Iterator<d_2<AppEntity, Integer>> iterator = items.iterator();
        while (iterator.hasNext()) {
            d_2<AppEntity, Integer> entry = iterator.next();
            first = (AppEntity) entry.c();
            // Unboxing a null count throws NullPointerException.
            second = (int) entry.d();

            // Icon and label are looked up by name, not id.
            group = new VisibleGroup(first.getId(), first.getName(),
                    AppIcons.getIcon(context, first.getName()),
                    AppIcons.getLabel(context, first.getName()),
                            second);
            list.add(group);
        }
        return list;
    }
}
