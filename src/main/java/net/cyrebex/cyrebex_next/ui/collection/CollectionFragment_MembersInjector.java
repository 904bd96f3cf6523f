/*
 * Dagger injector that sets CollectionFragment's userCollectionService from a provider.
 * injectMembers handles a whole instance. The static injectUserCollectionService does the same
 * assignment for callers that have only a provider.
 */
package net.cyrebex.cyrebex_next.ui.collection;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cyrebex.cyrebex_next.service.UserCollectionService;

public final class CollectionFragment_MembersInjector
    implements MembersInjector<CollectionFragment> {
  private final Provider<UserCollectionService> userCollectionServiceProvider;

  public CollectionFragment_MembersInjector(
      Provider<UserCollectionService> userCollectionServiceProvider) {
    // Checked only when assertions are enabled.
    assert userCollectionServiceProvider != null;
    this.userCollectionServiceProvider = userCollectionServiceProvider;
  }

  public static MembersInjector<CollectionFragment> create(
      Provider<UserCollectionService> userCollectionServiceProvider) {
    return new CollectionFragment_MembersInjector(userCollectionServiceProvider);
  }

  @Override
  public void injectMembers(CollectionFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() at each injection, so whether instances share one service depends on the
    // provider's scope.
    instance.userCollectionService = userCollectionServiceProvider.get();
  }

  /**
   * Same assignment as injectMembers but without its null check on the instance.
   */
  public static void injectUserCollectionService(
      CollectionFragment instance, Provider<UserCollectionService> userCollectionServiceProvider) {
    instance.userCollectionService = userCollectionServiceProvider.get();
  }
}
