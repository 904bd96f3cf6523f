/*
 * Sets a fragment's collection service from a provider. injectMembers rejects a null fragment and
 * then assigns the field from a fresh provider.get() call. The static helper does the same
 * assignment without the null check, so other injectors can reuse it. Writing the field directly
 * works because it is protected and this class is in the same package.
 */
package net.cyrebex.cyrebex_next.ui.user_collection.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cyrebex.cyrebex_next.service.UserCollectionService;

public final class UserCollectionFragment_MembersInjector implements MembersInjector<UserCollectionFragment> {
    private final Provider<UserCollectionService> userCollectionServiceProvider;

    public UserCollectionFragment_MembersInjector(Provider<UserCollectionService> userCollectionServiceProvider) {
        // Like any Java assert, this runs only when assertions are enabled at runtime.
        assert userCollectionServiceProvider != null;
        this.userCollectionServiceProvider = userCollectionServiceProvider;
    }

    public static MembersInjector<UserCollectionFragment> create(Provider<UserCollectionService> userCollectionServiceProvider) {
        return new UserCollectionFragment_MembersInjector(userCollectionServiceProvider);
    }

    @Override
    public void injectMembers(UserCollectionFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked again on each injection, so whether two fragments share one
        // service depends on the provider's scope.
        instance.userCollectionService = this.userCollectionServiceProvider.get();
    }

    public static void injectUserCollectionService(UserCollectionFragment instance, Provider<UserCollectionService> userCollectionServiceProvider) {
        instance.userCollectionService = userCollectionServiceProvider.get();
    }
}
