/*
 * Creates PermissionRepository instances from a database provider and a preference-helper
 * provider. The static create and the constructor are equivalent ways to build the factory. The
 * factory itself keeps no repository between calls.
 */
package com.calrodor.permission.ui.detail;

import com.calrodor.permission.data.db.PermissionDatabase;
import com.calrodor.permission.data.prompt.PrefHelper;
import com.calrodor.permission.data.repository.PermissionRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new PermissionRepository on every get(); the component wraps it in DoubleCheck so that
 * all screens share one.
 */
public final class PermissionRepositoryFactory implements Factory<PermissionRepository> {
    private final Provider<PermissionDatabase> databaseProvider;

    private final Provider<PrefHelper> prefHelperProvider;

    public PermissionRepositoryFactory(Provider<PermissionDatabase> databaseProvider,
                                       Provider<PrefHelper> prefHelperProvider) {
        this.databaseProvider = databaseProvider;
        this.prefHelperProvider = prefHelperProvider;
    }

    public static PermissionRepositoryFactory create(Provider<PermissionDatabase> databaseProvider,
                                                     Provider<PrefHelper> prefHelperProvider) {
        return new PermissionRepositoryFactory(databaseProvider, prefHelperProvider);
    }

    @Override
    public PermissionRepository get() {
        // Every call reads both providers again and builds a fresh repository, database first,
        // then the preference helper, in constructor argument order. Two calls therefore give two
        // distinct objects, unless the injected providers themselves hand back shared instances.
        return new PermissionRepository(databaseProvider.get(), prefHelperProvider.get());
    }
}
