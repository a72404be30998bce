/*
 * Supplies a new PrefHelper on each get() call, built from the Context the injected provider
 * returns at that moment; create() is a static shorthand for the constructor.
 */
package com.calrodor.permission.data.prompt;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrefHelperFactory implements Factory<PrefHelper> {
    private final Provider<Context> contextProvider;
    public PrefHelperFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public PrefHelper get() {
        return new PrefHelper(contextProvider.get());
    }

    public static PrefHelperFactory create(Provider<Context> contextProvider) {
        return new PrefHelperFactory(contextProvider);
    }
}
