/*
 * Dagger injector that fills in a CollectionActivity's UserCollectionService. It holds one
 * provider and hands it to the AbstractCollectionActivity injector's static helper, which is where
 * the field is set.
 */
package net.cyrebex.cyrebex_next.ui.collection;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cyrebex.cyrebex_next.service.UserCollectionService;
import net.cyrebex.cyrebex_next.ui.AbstractCollectionActivity_MembersInjector;

public final class CollectionActivity_MembersInjector
    implements MembersInjector<CollectionActivity> {
  private final Provider<UserCollectionService> userCollectionServiceProvider;

  public CollectionActivity_MembersInjector(
      Provider<UserCollectionService> userCollectionServiceProvider) {
    // The assert only runs when assertions are enabled.
    assert userCollectionServiceProvider != null;
    this.userCollectionServiceProvider = userCollectionServiceProvider;
  }

  public static MembersInjector<CollectionActivity> create(
      Provider<UserCollectionService> userCollectionServiceProvider) {
    return new CollectionActivity_MembersInjector(userCollectionServiceProvider);
  }

  @Override
  public void injectMembers(CollectionActivity instance) {
    // Rejects a null instance before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Passes the provider itself, not a resolved value, so the helper decides when get() is
    // called.
    AbstractCollectionActivity_MembersInjector.injectUserCollectionService(
        instance, userCollectionServiceProvider);
  }
}
