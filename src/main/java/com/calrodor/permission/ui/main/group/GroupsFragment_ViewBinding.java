/*
 * Butter Knife binding that fills the GroupsFragment fields for the recycler view, loading view
 * and FunnyLoader by looking them up by id in the inflated layout. unbind clears those fields
 * again.
 */
package com.calrodor.permission.ui.main.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrodor.permission.other.R;
import com.calrodor.permission.ui.view.FunnyLoader;

public final class GroupsFragment_ViewBinding implements Unbinder {
  private GroupsFragment target;

  public GroupsFragment_ViewBinding(GroupsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source. The typed lookups also throw if the
    // view has a different type, and the quoted text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.appsRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.emptyView, "field 'mLoadingView'");
    target.mFunnyLoader = Utils.findRequiredViewAsType(source, R.id.funnyLoader, "field 'mFunnyLoader'", FunnyLoader.class);
  }

  @Override
  public void unbind() {
    GroupsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadingView = null;
    target.mFunnyLoader = null;
  }
}
