/*
 * Dagger members injector for UserCollectionListFragment. From a single provider it fills both the
 * inherited userCollectionService field and the subclass's usercollectionService field. create
 * builds an injector, and injectUsercollectionService sets only the subclass field.
 */
package net.cyrebex.cyrebex_next.ui.main.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cyrebex.cyrebex_next.service.UserCollectionService;

public final class UserCollectionListFragment_MembersInjector implements MembersInjector<UserCollectionListFragment> {
  private final Provider<UserCollectionService> userCollectionServiceProvider;

  public UserCollectionListFragment_MembersInjector(Provider<UserCollectionService> userCollectionServiceProvider) {  
    // Checked only when assertions are enabled.
    assert userCollectionServiceProvider != null;
    this.userCollectionServiceProvider = userCollectionServiceProvider;
  }

  public static MembersInjector<UserCollectionListFragment> create(Provider<UserCollectionService> userCollectionServiceProvider) {
    return new UserCollectionListFragment_MembersInjector(userCollectionServiceProvider);
  }

  @Override
  public void injectMembers(UserCollectionListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    (instance).userCollectionService = userCollectionServiceProvider.get();
    // A second, separate get() call. Whether both fields end up holding the same object depends on
    // the binding's scope.
    instance.usercollectionService = userCollectionServiceProvider.get();
  }

  /**
   * Does no null check on instance and does not touch the inherited field.
   */
  public static void injectUsercollectionService(
      UserCollectionListFragment instance, Provider<UserCollectionService> usercollectionServiceProvider) {
    instance.usercollectionService = usercollectionServiceProvider.get();
  }
}
