/*
 * Declares AppDetailActivity's injector type and its builder, which the root component's activity
 * map supplies whenever that activity is injected.
 */
package com.calrodor.permission.di;

import com.calrodor.permission.ui.detail.AppDetailActivity;

import dagger.android.AndroidInjector;

public abstract class AppDetailSubcomponentHolder {
    public interface AppDetailSubcomponent extends AndroidInjector<AppDetailActivity> {
        abstract class AppDetailSubcomponentBuilder extends AndroidInjector.Builder<AppDetailActivity> {
        }
    }
}
