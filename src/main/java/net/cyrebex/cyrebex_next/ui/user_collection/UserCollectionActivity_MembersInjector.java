/*
 * Supplies an activity's collection service from a provider. The static create method and the
 * constructor both produce an injector that holds one provider. On each injection the activity is
 * checked for null, then it is handed with that provider to the parent activity class's injector
 * helper, which sets the service.
 */
package net.cyrebex.cyrebex_next.ui.user_collection;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cyrebex.cyrebex_next.service.UserCollectionService;
import net.cyrebex.cyrebex_next.ui.AbstractCollectionActivity_MembersInjector;

public final class UserCollectionActivity_MembersInjector implements MembersInjector<UserCollectionActivity> {
    private final Provider<UserCollectionService> userCollectionServiceProvider;

    public UserCollectionActivity_MembersInjector(Provider<UserCollectionService> userCollectionServiceProvider) {
        // This check runs only when the JVM has assertions enabled; otherwise a null provider is
        // stored and fails only later, when the helper calls it.
        assert userCollectionServiceProvider != null;
        this.userCollectionServiceProvider = userCollectionServiceProvider;
    }

    public static MembersInjector<UserCollectionActivity> create(Provider<UserCollectionService> userCollectionServiceProvider) {
        return new UserCollectionActivity_MembersInjector(userCollectionServiceProvider);
    }

    @Override
    public void injectMembers(UserCollectionActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The field being set belongs to the parent activity class, so setting it is left to that
        // class's static helper rather than repeated here.
        AbstractCollectionActivity_MembersInjector.injectUserCollectionService(instance, this.userCollectionServiceProvider);
    }
}
