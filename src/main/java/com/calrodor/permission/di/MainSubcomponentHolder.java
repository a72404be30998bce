/*
 * Declares MainActivity's injector type and builder; the root component creates a new one for each
 * MainActivity injected.
 */
package com.calrodor.permission.di;

import com.calrodor.permission.ui.main.MainActivity;

import dagger.android.AndroidInjector;

public abstract class MainSubcomponentHolder {
    public interface MainSubcomponent extends AndroidInjector<MainActivity> {
        abstract class MainSubcomponentBuilder extends AndroidInjector.Builder<MainActivity> {
        }
    }
}
