/*
 * Binds an AppsFragment's list, empty view and loader to its layout with ButterKnife; there are no
 * click handlers. unbind clears the three fields and may run only once, because a second call
 * finds the target null and throws.
 */
package com.calrodor.permission.ui.main.app;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrodor.permission.other.R;
import com.calrodor.permission.ui.view.FunnyLoader;

public final class AppsFragment_ViewBinding implements Unbinder {
  private AppsFragment target;

  public AppsFragment_ViewBinding(AppsFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.appsRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.emptyView, "field 'mLoadingView'");
    target.mFunnyLoader = Utils.findRequiredViewAsType(source, R.id.funnyLoader, "field 'mFunnyLoader'", FunnyLoader.class);
  }

  @Override
  public void unbind() {
    AppsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadingView = null;
    target.mFunnyLoader = null;
  }
}
