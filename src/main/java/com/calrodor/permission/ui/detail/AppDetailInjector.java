/*
 * Static setters that write the model, presenter and flag straight into the activity's fields.
 * Each call overwrites the previous value, and nothing here checks for null.
 */
package com.calrodor.permission.ui.detail;

import com.calrodor.permission.data.apps.VisibleApp;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AppDetailInjector {
  public static void injectModel(AppDetailActivity instance, VisibleApp model) {
    instance.model = model;
  }

  public static void injectPresenter(AppDetailActivity instance, AppDetailContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFlag(AppDetailActivity instance, AtomicBoolean flag) {
    instance.flag = flag;
  }
}
