/*
 * Binds an ApkFragment to its layout with ButterKnife. The constructor stores four required views
 * in the fragment's fields. It also wires two debounced click listeners, which call the fragment's
 * search and pick handlers. unbind reverses this and may run only once per binding.
 */
package com.calrodor.permission.ui.main.apk;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrodor.permission.other.R;
import com.calrodor.permission.ui.view.FunnyLoader;

public final class ApkFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  private ApkFragment target;

  private View searchButton;

  private View pickButton;

  public ApkFragment_ViewBinding(final ApkFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, so a layout without one of
    // these views fails here, not later on use.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.appsRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.emptyView, "field 'mLoadingView'");
    target.mFunnyLoader = Utils.findRequiredViewAsType(source, R.id.funnyLoader, "field 'mFunnyLoader'", FunnyLoader.class);
    target.mOptionsLayout = Utils.findRequiredViewAsType(source, R.id.optionsLayout, "field 'mOptionsLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.scrollable, "method 'onSearchBtnClick'");
    searchButton = view;
    // The debouncing listener ignores a repeated click that comes before the first one has been
    // handled, so a double tap starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo, "method 'onPickBtnClick'");
    pickButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    ApkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadingView = null;
    target.mFunnyLoader = null;
    target.mOptionsLayout = null;

    // Clearing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer reach it once the fragment's views are gone.
    searchButton.setOnClickListener(null);
    searchButton = null;
    pickButton.setOnClickListener(null);
    pickButton = null;
  }
}
