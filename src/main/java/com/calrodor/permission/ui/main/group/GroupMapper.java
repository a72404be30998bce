/*
 * Turns the repository's list of (permission group, app count) pairs into VisibleGroup rows. Each
 * group's display label and icon are looked up from its name through AppIcons. As an Rx Function
 * it runs in the presenter's map step, so the work happens on the io scheduler rather than the
 * main thread.
 */
package com.calrodor.permission.ui.main.group;

import android.content.Context;

import com.calrodor.permission.data.apps.VisibleGroup;
import com.calrodor.permission.data.db.PermissionGroup;
import com.calrodor.permission.util.AppIcons;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

final class GroupMapper implements Function {

    final Context context;

    GroupMapper(Context context) {
        this.context = context;
    }

    /**
     * The raw Function interface passes in a plain Object. It is cast unchecked to the pair list,
     * so any other input type fails at this point.
     */
    @Override
    public Object apply(Object p1) {
        return this.mapToItems((List<Pair<PermissionGroup, Integer>>)p1);
    }

    public final ArrayList<VisibleGroup> mapToItems(List<Pair<PermissionGroup, Integer>> items) {
        VisibleGroup group;
        PermissionGroup first;
        int second;

        ArrayList<VisibleGroup> list = new ArrayList<VisibleGroup>();
        Iterator<Pair<PermissionGroup, Integer>> iterator = items.iterator();
        while (iterator.hasNext()) {
            Pair<PermissionGroup, Integer> entry = iterator.next();
            first = entry.getFirst();
            second = entry.getSecond();

            // Label and icon are both looked up by group name, not by id, and the pair's second
            // value becomes the app count. Input order is kept, and an empty input gives an empty
            // list.
            group = new VisibleGroup(first.getId(), first.getName(),
                    AppIcons.getLabel(context, first.getName()),
                    AppIcons.getIcon(context, first.getName()),
                            second);
            list.add(group);
        }
        return list;
    }
}
