/*
 * Dagger subcomponent interface and nested builder that AndroidInjector uses to inject an
 * AppsFragment. Neither declares members of its own.
 */
package com.calrodor.permission.ui.main;

import dagger.android.AndroidInjector;

import com.calrodor.permission.ui.main.app.AppsFragment;

public abstract class AppsFragmentComponent {
  public interface AppsFragmentSubcomponent extends AndroidInjector<AppsFragment> {
      abstract class AppsFragmentBuilder extends AndroidInjector.Builder<AppsFragment> {
      }
  }
}
