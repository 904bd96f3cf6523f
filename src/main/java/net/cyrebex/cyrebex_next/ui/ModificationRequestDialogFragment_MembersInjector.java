/*
 * Injects an AsyncCollectionUpdater provider and a UserCollectionService into a
 * ModificationRequestDialogFragment. The constructor keeps both providers. injectMembers hands
 * over the updater provider itself and resolves the service once, at the time of injection. The
 * static methods do each assignment on its own, without the null check.
 */
package net.cyrebex.cyrebex_next.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cyrebex.cyrebex_next.service.UserCollectionService;

public final class ModificationRequestDialogFragment_MembersInjector implements MembersInjector<ModificationRequestDialogFragment> {
  private final Provider<AsyncCollectionUpdater> collectionUpdaterProvider;
  private final Provider<UserCollectionService> collectionServiceProvider;
  /**
   * Null providers are rejected only when assertions are enabled.
   */
  public ModificationRequestDialogFragment_MembersInjector(Provider<AsyncCollectionUpdater> collectionUpdaterProvider, Provider<UserCollectionService> collectionServiceProvider) {  
    assert collectionUpdaterProvider != null;
    this.collectionUpdaterProvider = collectionUpdaterProvider;
    assert collectionServiceProvider != null;
    this.collectionServiceProvider = collectionServiceProvider;
  }

  public static MembersInjector<ModificationRequestDialogFragment> create(Provider<AsyncCollectionUpdater> collectionUpdaterProvider, Provider<UserCollectionService> collectionServiceProvider) {  
      return new ModificationRequestDialogFragment_MembersInjector(collectionUpdaterProvider, collectionServiceProvider);
  }

  @Override
  public void injectMembers(ModificationRequestDialogFragment instance) {  
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider object is stored rather than one updater, so the fragment can ask it for an
    // updater each time one is needed.
    instance.collectionUpdaterProvider = collectionUpdaterProvider;
    // The service, unlike the updater, is obtained once here and kept for the fragment's lifetime.
    instance.collectionService = collectionServiceProvider.get();
  }

  public static void injectCollectionUpdaterProvider(ModificationRequestDialogFragment instance, Provider<AsyncCollectionUpdater> collectionUpdaterProvider) {  
    instance.collectionUpdaterProvider = collectionUpdaterProvider;
  }

  /**
   * Resolves the service right away, with no null check on the instance.
   */
  public static void injectCollectionService(ModificationRequestDialogFragment instance, Provider<UserCollectionService> collectionServiceProvider) {  
    instance.collectionService = collectionServiceProvider.get();
  }
}
