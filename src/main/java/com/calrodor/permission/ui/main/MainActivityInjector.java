/*
 * Field setters that hand MainActivity its preference helper, apps presenter and group presenter.
 * Each only assigns the value, so these fields stay unset until the setters run.
 */
package com.calrodor.permission.ui.main;

import com.calrodor.permission.data.prompt.PrefHelper;
import com.calrodor.permission.ui.main.app.AppsPresenterDelegate;
import com.calrodor.permission.ui.main.group.GroupPresenter;

public final class MainActivityInjector {
  public static void setPreferences(MainActivity instance, PrefHelper preferences) {
    instance.preferences = preferences;
  }

  public static void setAppsPresenter(MainActivity instance,
      AppsPresenterDelegate appsPresenter) {
    instance.appsPresenter = appsPresenter;
  }

  public static void setGroupPresenter(MainActivity instance,
      GroupPresenter groupPresenter) {
    instance.groupPresenter = groupPresenter;
  }
}
