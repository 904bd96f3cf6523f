/*
 * Dagger factory that builds an SQLiteDatabase through DaoModule. Each get() first pulls a Context
 * from the injected provider and then passes it to the module method, so the database is opened
 * against whatever Context the graph currently supplies.
 */
package net.cyrebex.cyrebex_next.di;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls module.sqLiteDatabase on every get(). Caching to one database is done by the component's
 * DoubleCheck wrapper, not here.
 */
public final class DaoModule_SqLiteDatabaseFactory implements Factory<SQLiteDatabase> {
  private final DaoModule module;

  private final Provider<Context> contextProvider;

  public DaoModule_SqLiteDatabaseFactory(DaoModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SQLiteDatabase get() {
    // The context provider is asked again on each call, before the module method runs. A null
    // database from the module ends in a NullPointerException here instead of reaching an
    // injection point.
    return Preconditions.checkNotNull(
        module.sqLiteDatabase(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create only constructs the factory, so any caching has to come from wrapping the returned
   * factory.
   */
  public static Factory<SQLiteDatabase> create(DaoModule module, Provider<Context> contextProvider) {
    return new DaoModule_SqLiteDatabaseFactory(module, contextProvider);
  }
}
