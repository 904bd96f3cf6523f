/*
 * Dagger MembersInjector that fills HomeActivity's userCollectionService field from a Provider.
 * injectMembers throws a NullPointerException for a null activity and takes a fresh get() from the
 * provider on each call, so any sharing comes from the provider's scope. The static
 * injectUserCollectionService performs the same assignment without the null check.
 */
package net.cyrebex.cyrebex_next.ui.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cyrebex.cyrebex_next.service.UserCollectionService;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<UserCollectionService> userCollectionServiceProvider;

  public HomeActivity_MembersInjector(Provider<UserCollectionService> userCollectionServiceProvider) {  
    assert userCollectionServiceProvider != null;
    this.userCollectionServiceProvider = userCollectionServiceProvider;
  }

  public static MembersInjector<HomeActivity> create(Provider<UserCollectionService> userCollectionServiceProvider) {  
      return new HomeActivity_MembersInjector(userCollectionServiceProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, which needs it to be visible at least within this package.
    instance.userCollectionService = userCollectionServiceProvider.get();
  }

  public static void injectUserCollectionService(HomeActivity instance, Provider<UserCollectionService> userCollectionServiceProvider) {
    instance.userCollectionService = userCollectionServiceProvider.get();
  }
}
