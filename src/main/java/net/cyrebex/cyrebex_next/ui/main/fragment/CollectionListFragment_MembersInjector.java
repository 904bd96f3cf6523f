/*
 * Dagger members injector that sets CollectionListFragment's userCollectionService from a
 * provider. The create method builds one, and injectMembers calls the provider once for each
 * fragment it injects.
 */
package net.cyrebex.cyrebex_next.ui.main.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cyrebex.cyrebex_next.service.UserCollectionService;

public final class CollectionListFragment_MembersInjector
        implements MembersInjector<CollectionListFragment> {

    private final Provider<UserCollectionService> userCollectionServiceProvider;

    public CollectionListFragment_MembersInjector(
            Provider<UserCollectionService> userCollectionServiceProvider
    ) {
        // The assert only runs when the JVM has assertions enabled.
        assert userCollectionServiceProvider != null;
        this.userCollectionServiceProvider = userCollectionServiceProvider;
    }

    public static MembersInjector<CollectionListFragment> create(
            Provider<UserCollectionService> userCollectionServiceProvider) {
        return new CollectionListFragment_MembersInjector(userCollectionServiceProvider);
    }

    @Override
    public void injectMembers(CollectionListFragment instance) {
        // A null fragment fails with a NullPointerException before the provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.userCollectionService = userCollectionServiceProvider.get();
    }

}
