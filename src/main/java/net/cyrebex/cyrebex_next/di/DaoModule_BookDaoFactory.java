/*
 * Wraps DaoModule.bookDao as a Provider. Each get reads a database from the given provider, passes
 * it to the module and throws NullPointerException with a message if the result is null. No result
 * is kept, so the component wraps this in DoubleCheck to hold one BookDao.
 */
package net.cyrebex.cyrebex_next.di;

import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.cyrebex.cyrebex_next.model.dao.book.BookDao;

public final class DaoModule_BookDaoFactory implements Factory<BookDao> {
  private final DaoModule module;

  private final Provider<SQLiteDatabase> databaseProvider;

  public DaoModule_BookDaoFactory(
      DaoModule module, Provider<SQLiteDatabase> databaseProvider) {
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BookDao get() {
    return Preconditions.checkNotNull(
        module.bookDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BookDao> create(
      DaoModule module, Provider<SQLiteDatabase> databaseProvider) {
    return new DaoModule_BookDaoFactory(module, databaseProvider);
  }
}
