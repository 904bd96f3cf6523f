/*
 * Exposes DaoModule.collectionDao through a Provider. get fetches the database, calls the module
 * and rejects a null return with NullPointerException. Every get builds again, so the component's
 * DoubleCheck wrapper is what keeps one CollectionDao shared by updater and service.
 */
package net.cyrebex.cyrebex_next.di;

import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.cyrebex.cyrebex_next.model.dao.collection.CollectionDao;

public final class DaoModule_CollectionDaoFactory implements Factory<CollectionDao> {
  private final DaoModule module;

  private final Provider<SQLiteDatabase> databaseProvider;

  public DaoModule_CollectionDaoFactory(
      DaoModule module, Provider<SQLiteDatabase> databaseProvider) {
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CollectionDao get() {
    return Preconditions.checkNotNull(
        module.collectionDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CollectionDao> create(
      DaoModule module, Provider<SQLiteDatabase> databaseProvider) {
    return new DaoModule_CollectionDaoFactory(module, databaseProvider);
  }
}
