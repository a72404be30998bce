/*
 * Assigns the presenter to the fragment's field when Dagger injects the fragment.
 */
package com.calrodor.permission.ui.main.apk;

import com.calrodor.permission.ui.main.MainContract;

public final class ApkFragmentInjector {
  public static void injectPresenter(ApkFragment fragment, MainContract.ApkPresenter presenter) {
    fragment.presenter = presenter;
  }
}
