/*
 * Fills the four DAO fields of a UserCollectionService from Providers. injectMembers sets all four
 * in the order user books, user collections, books, collections. Each static inject method sets a
 * single field, for callers that hold only one provider. Every set calls get on its provider
 * again, so the service receives whatever instance that provider returns at that moment.
 */
package net.cyrebex.cyrebex_next.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cyrebex.cyrebex_next.model.dao.book.BookDao;
import net.cyrebex.cyrebex_next.model.dao.collection.CollectionDao;
import net.cyrebex.cyrebex_next.model.dao.user_book.UserBookDao;
import net.cyrebex.cyrebex_next.model.dao.user_collection.UserCollectionDao;

public final class UserCollectionService_MembersInjector
    implements MembersInjector<UserCollectionService> {
  /**
   * There is one provider per injected field; each is final and set once in the constructor.
   */
  private final Provider<UserBookDao> userBookDaoProvider;

  private final Provider<UserCollectionDao> userCollectionDaoProvider;

  private final Provider<BookDao> bookDaoProvider;

  private final Provider<CollectionDao> collectionDaoProvider;

  public UserCollectionService_MembersInjector(
      Provider<UserBookDao> userBookDaoProvider,
      Provider<UserCollectionDao> userCollectionDaoProvider,
      Provider<BookDao> bookDaoProvider,
      Provider<CollectionDao> collectionDaoProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails later, when get is called on it.
    assert userBookDaoProvider != null;
    this.userBookDaoProvider = userBookDaoProvider;
    assert userCollectionDaoProvider != null;
    this.userCollectionDaoProvider = userCollectionDaoProvider;
    assert bookDaoProvider != null;
    this.bookDaoProvider = bookDaoProvider;
    assert collectionDaoProvider != null;
    this.collectionDaoProvider = collectionDaoProvider;
  }

  /**
   * A static factory that only wraps the constructor and takes the providers in the same order.
   */
  public static MembersInjector<UserCollectionService> create(
      Provider<UserBookDao> userBookDaoProvider,
      Provider<UserCollectionDao> userCollectionDaoProvider,
      Provider<BookDao> bookDaoProvider,
      Provider<CollectionDao> collectionDaoProvider) {
    return new UserCollectionService_MembersInjector(
        userBookDaoProvider, userCollectionDaoProvider, bookDaoProvider, collectionDaoProvider);
  }

  @Override
  public void injectMembers(UserCollectionService instance) {
    // A null service is rejected before any provider is asked, so no provider is consulted on a
    // failed call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userBookDao = userBookDaoProvider.get();
    instance.userCollectionDao = userCollectionDaoProvider.get();
    instance.bookDao = bookDaoProvider.get();
    instance.collectionDao = collectionDaoProvider.get();
  }

  /**
   * Sets only userBookDao; the static methods below do the same for their own field, and none of
   * them checks the instance for null.
   */
  public static void injectUserBookDao(UserCollectionService instance, Provider<UserBookDao> userBookDaoProvider) {
    instance.userBookDao = userBookDaoProvider.get();
  }

  public static void injectUserCollectionDao(UserCollectionService instance, Provider<UserCollectionDao> userCollectionDaoProvider) {
    instance.userCollectionDao = userCollectionDaoProvider.get();
  }

  public static void injectBookDao(UserCollectionService instance, Provider<BookDao> bookDaoProvider) {
    instance.bookDao = bookDaoProvider.get();
  }

  public static void injectCollectionDao(UserCollectionService instance, Provider<CollectionDao> collectionDaoProvider) {
    instance.collectionDao = collectionDaoProvider.get();
  }
}
