/*
 * Fills CollectionDao's bookDao field from a Provider, implementing Dagger's MembersInjector.
 * injectMembers does this for the injector's own provider, and the static injectBookDao does it
 * for a provider passed in.
 */
package net.cyrebex.cyrebex_next.model.dao.collection;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cyrebex.cyrebex_next.model.dao.book.BookDao;

public final class CollectionDao_MembersInjector implements MembersInjector<CollectionDao> {
  private final Provider<BookDao> bookDaoProvider;

  public CollectionDao_MembersInjector(Provider<BookDao> bookDaoProvider) {  
    assert bookDaoProvider != null;
    this.bookDaoProvider = bookDaoProvider;
  }

  public static MembersInjector<CollectionDao> create(Provider<BookDao> bookDaoProvider) {  
    return new CollectionDao_MembersInjector(bookDaoProvider);
  }

  @Override
  public void injectMembers(CollectionDao instance) {
    // A null instance is rejected before any provider call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider on each call; whether that yields a fresh or a shared BookDao depends on
    // the provider's binding.
    instance.bookDao = bookDaoProvider.get();
  }

  public static void injectBookDao(CollectionDao instance, Provider<BookDao> bookDaoProvider) {
    instance.bookDao = bookDaoProvider.get();
  }
}
