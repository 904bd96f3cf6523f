/*
 * Injects the collection service into an AbstractCollectionActivity. It asks its provider for a
 * service on each injection and stores it in the activity's protected field.
 */
package net.cyrebex.cyrebex_next.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cyrebex.cyrebex_next.service.UserCollectionService;

public final class AbstractCollectionActivity_MembersInjector implements MembersInjector<AbstractCollectionActivity> {
  private final Provider<UserCollectionService> userCollectionServiceProvider;
  public AbstractCollectionActivity_MembersInjector(Provider<UserCollectionService> userCollectionServiceProvider) {  
    assert userCollectionServiceProvider != null;
    this.userCollectionServiceProvider = userCollectionServiceProvider;
  }

  public static MembersInjector<AbstractCollectionActivity> create(Provider<UserCollectionService> userCollectionServiceProvider) {  
      return new AbstractCollectionActivity_MembersInjector(userCollectionServiceProvider);
  }

  @Override
  public void injectMembers(AbstractCollectionActivity instance) {  
    // A null activity fails with an explicit NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userCollectionService = userCollectionServiceProvider.get();
  }

  /**
   * Static form of the same assignment, with no null check on the instance.
   */
  public static void injectUserCollectionService(AbstractCollectionActivity instance, Provider<UserCollectionService> userCollectionServiceProvider) {  
    instance.userCollectionService = userCollectionServiceProvider.get();
  }
}
