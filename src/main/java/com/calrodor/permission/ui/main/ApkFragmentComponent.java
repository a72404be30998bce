/*
 * Dagger subcomponent interface and nested builder that AndroidInjector uses to inject an
 * ApkFragment. Neither declares members of its own.
 */
package com.calrodor.permission.ui.main;

import dagger.android.AndroidInjector;

import com.calrodor.permission.ui.main.apk.ApkFragment;

public abstract class ApkFragmentComponent {
  public interface ApkFragmentSubcomponent extends AndroidInjector<ApkFragment> {
      abstract class ApkFragmentBuilder extends AndroidInjector.Builder<ApkFragment> {
      }
  }
}
