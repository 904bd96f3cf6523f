/*
 * Dagger MembersInjector that fills CollectionBooksAdapter's userCollectionService field from a
 * Provider. injectMembers rejects a null instance with a NullPointerException and asks the
 * provider for a value on every call, so whether instances are shared depends on how the provider
 * is scoped. The static injectUserCollectionService makes the same assignment without the null
 * check.
 */
package net.cyrebex.cyrebex_next.ui.collection.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cyrebex.cyrebex_next.service.UserCollectionService;

public final class CollectionBooksAdapter_MembersInjector implements MembersInjector<CollectionBooksAdapter> {
  private final Provider<UserCollectionService> userCollectionServiceProvider;

  public CollectionBooksAdapter_MembersInjector(Provider<UserCollectionService> userCollectionServiceProvider) {  
    // The assert runs only when assertions are enabled; otherwise a null provider is accepted here
    // and fails later, at get().
    assert userCollectionServiceProvider != null;
    this.userCollectionServiceProvider = userCollectionServiceProvider;
  }

  public static MembersInjector<CollectionBooksAdapter> create(Provider<UserCollectionService> userCollectionServiceProvider) {  
      return new CollectionBooksAdapter_MembersInjector(userCollectionServiceProvider);
  }

  @Override
  public void injectMembers(CollectionBooksAdapter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userCollectionService = userCollectionServiceProvider.get();
  }

  public static void injectUserCollectionService(CollectionBooksAdapter instance, Provider<UserCollectionService> userCollectionServiceProvider) {
    instance.userCollectionService = userCollectionServiceProvider.get();
  }
}
