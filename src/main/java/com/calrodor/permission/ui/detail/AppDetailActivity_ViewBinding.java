/*
 * Wires an AppDetailActivity's view fields to views found in a given root, and clears them again
 * on unbind. The constructor fills the list, empty-state and loader fields. unbind nulls them so
 * the binding no longer holds the activity or its views.
 */
package com.calrodor.permission.ui.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.calrodor.permission.other.R;
import com.calrodor.permission.ui.view.FunnyLoader;

public final class AppDetailActivity_ViewBinding implements Unbinder {
  private AppDetailActivity target;

  public AppDetailActivity_ViewBinding(AppDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from the source, the library throws, and the
    // quoted field name appears in that error.
    target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.listAppPermissions, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = butterknife.internal.Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    target.mFunnyLoader = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.funnyLoader, "field 'mFunnyLoader'", FunnyLoader.class);
  }

  @Override
  public void unbind() {
    AppDetailActivity target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mFunnyLoader = null;
  }
}
