/*
 * Turns DaoModule.userCollectionDao into a Provider. get asks the database provider for a handle,
 * builds the DAO through the module and throws NullPointerException if the module yields null. It
 * holds only the module and provider, so the DoubleCheck wrapping in the component decides that
 * one UserCollectionDao is shared.
 */
package net.cyrebex.cyrebex_next.di;

import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.cyrebex.cyrebex_next.model.dao.user_collection.UserCollectionDao;

public final class DaoModule_UserCollectionDaoFactory implements Factory<UserCollectionDao> {
  private final DaoModule module;

  private final Provider<SQLiteDatabase> databaseProvider;

  public DaoModule_UserCollectionDaoFactory(
      DaoModule module, Provider<SQLiteDatabase> databaseProvider) {
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UserCollectionDao get() {
    return Preconditions.checkNotNull(
        module.userCollectionDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserCollectionDao> create(
      DaoModule module, Provider<SQLiteDatabase> databaseProvider) {
    return new DaoModule_UserCollectionDaoFactory(module, databaseProvider);
  }
}
