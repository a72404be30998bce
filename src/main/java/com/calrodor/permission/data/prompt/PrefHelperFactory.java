package com.calrodor.permission.data.prompt;

import android.content.Context;

public final class PrefHelperFactory implements a.b.c_2 {
    private final javax.a.a_2<Context> contextProvider;
    public PrefHelperFactory(javax.a.a_2<android.content.Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Each call builds a new PrefHelper from the provider's current Context. Nothing is cached
     * here.
     */
    public PrefHelper get() {
        return new PrefHelper(contextProvider.b());
    }

    public static PrefHelperFactory create(javax.a.a_2<android.content.Context>
                                                   contextProvider) {
        return new PrefHelperFactory(contextProvider);
    }

    @Override
    public Object b() {
        return get();
    }
}
