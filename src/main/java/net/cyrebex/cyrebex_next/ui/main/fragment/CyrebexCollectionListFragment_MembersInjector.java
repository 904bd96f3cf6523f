/*
 * Dagger members injector for the generic base fragment. It keeps a provider of
 * UserCollectionService and, on injectMembers, writes one provided instance into the fragment's
 * userCollectionService field. The static injectUserCollectionService does the same assignment
 * directly, without the null check.
 */
package net.cyrebex.cyrebex_next.ui.main.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cyrebex.cyrebex_next.service.UserCollectionService;

public final class CyrebexCollectionListFragment_MembersInjector<T> implements MembersInjector<CyrebexCollectionListFragment<T>> {
  private final Provider<UserCollectionService> userCollectionServiceProvider;

  public CyrebexCollectionListFragment_MembersInjector(Provider<UserCollectionService> userCollectionServiceProvider) {  
    // Checked only when the JVM runs with assertions enabled.
    assert userCollectionServiceProvider != null;
    this.userCollectionServiceProvider = userCollectionServiceProvider;
  }

  public static <T> MembersInjector<CyrebexCollectionListFragment<T>> create(Provider<UserCollectionService> userCollectionServiceProvider) {
    return new CyrebexCollectionListFragment_MembersInjector<T>(userCollectionServiceProvider);
  }

  @Override
  public void injectMembers(CyrebexCollectionListFragment<T> instance) {
    // A null instance fails fast here rather than on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called once per injection. Whether each call returns a fresh or a shared service
    // depends on the binding.
    instance.userCollectionService = userCollectionServiceProvider.get();
  }

  public static <T> void injectUserCollectionService(
      CyrebexCollectionListFragment<T> instance, Provider<UserCollectionService> userCollectionServiceProvider) {
    instance.userCollectionService = userCollectionServiceProvider.get();
  }
}
