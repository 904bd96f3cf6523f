/*
 * Supplies AsyncCollectionUpdater instances for injection. Each request builds a new updater with
 * a DAO obtained from the provider at that moment.
 */
package net.cyrebex.cyrebex_next.ui;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.cyrebex.cyrebex_next.model.dao.collection.CollectionDao;

public final class AsyncCollectionUpdater_Factory implements Factory<AsyncCollectionUpdater> {
  private final MembersInjector<AsyncCollectionUpdater> asyncCollectionUpdaterMembersInjector;
  private final Provider<CollectionDao> collectionDaoProvider;
  /**
   * Both dependencies are checked only by assert statements, which run only when assertions are
   * enabled.
   */
  public AsyncCollectionUpdater_Factory(MembersInjector<AsyncCollectionUpdater> asyncCollectionUpdaterMembersInjector, Provider<CollectionDao> collectionDaoProvider) {  
    assert asyncCollectionUpdaterMembersInjector != null;
    this.asyncCollectionUpdaterMembersInjector = asyncCollectionUpdaterMembersInjector;
    assert collectionDaoProvider != null;
    this.collectionDaoProvider = collectionDaoProvider;
  }

  @Override
  public AsyncCollectionUpdater get() {  
    // Builds the updater with a freshly provided DAO, then passes it through the members injector,
    // which returns the instance to the caller.
    return MembersInjectors.injectMembers(asyncCollectionUpdaterMembersInjector, new AsyncCollectionUpdater(collectionDaoProvider.get()));
  }

  /**
   * Static entry point that wraps the same constructor.
   */
  public static Factory<AsyncCollectionUpdater> create(MembersInjector<AsyncCollectionUpdater> asyncCollectionUpdaterMembersInjector, Provider<CollectionDao> collectionDaoProvider) {  
      return new AsyncCollectionUpdater_Factory(asyncCollectionUpdaterMembersInjector, collectionDaoProvider);
  }
}
