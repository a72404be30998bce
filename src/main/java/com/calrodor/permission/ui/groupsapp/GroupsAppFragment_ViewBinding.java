/*
 * Binds the group apps fragment's recycler view, empty view and loader into GroupsAppFragment
 * fields, and nulls them again on unbind.
 */
package com.calrodor.permission.ui.groupsapp;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrodor.permission.other.R;
import com.calrodor.permission.ui.view.FunnyLoader;

public final class GroupsAppFragment_ViewBinding implements Unbinder {
  private GroupsAppFragment target;

  public GroupsAppFragment_ViewBinding(GroupsAppFragment target, View source) {
    this.target = target;

    // A lookup throws if its id is missing from source or if the view has the wrong type.
    // mEmptyView is kept as a plain View.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.appsRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    target.mFunnyLoader = Utils.findRequiredViewAsType(source, R.id.funnyLoader, "field 'mFunnyLoader'", FunnyLoader.class);
  }

  @Override
  public void unbind() {
    GroupsAppFragment target = this.target;
    // Unbind can succeed only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mFunnyLoader = null;
  }
}
