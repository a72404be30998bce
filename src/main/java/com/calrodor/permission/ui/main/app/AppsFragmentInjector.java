/*
 * Assigns the presenter to the fragment's field when Dagger injects the fragment.
 */
package com.calrodor.permission.ui.main.app;

import com.calrodor.permission.ui.main.MainContract;

public final class AppsFragmentInjector {
  public static void injectPresenter(AppsFragment fragment, MainContract.AppsPresenter presenter) {
    fragment.presenter = presenter;
  }
}
