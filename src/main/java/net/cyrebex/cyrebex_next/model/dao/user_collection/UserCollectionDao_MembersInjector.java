/*
 * Sets the userBookDao field of a UserCollectionDao from a Provider, either through the
 * MembersInjector interface or through the static helper. Each call asks the provider again, so
 * the DAO gets whatever instance the provider returns at that moment.
 */
package net.cyrebex.cyrebex_next.model.dao.user_collection;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cyrebex.cyrebex_next.model.dao.user_book.UserBookDao;

public final class UserCollectionDao_MembersInjector
    implements MembersInjector<UserCollectionDao> {
  private final Provider<UserBookDao> userBookDaoProvider;

  public UserCollectionDao_MembersInjector(
      Provider<UserBookDao> userBookDaoProvider) {
    // This check runs only when Java assertions are enabled.
    assert userBookDaoProvider != null;
    this.userBookDaoProvider = userBookDaoProvider;
  }

  public static MembersInjector<UserCollectionDao> create(
      Provider<UserBookDao> userBookDaoProvider) {
    return new UserCollectionDao_MembersInjector(userBookDaoProvider);
  }

  @Override
  public void injectMembers(UserCollectionDao instance) {
    // A null target fails here with a clear message, before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userBookDao = userBookDaoProvider.get();
  }

  /**
   * Unlike injectMembers, this does not check the instance for null.
   */
  public static void injectUserBookDao(UserCollectionDao instance, Provider<UserBookDao> userBookDaoProvider) {
    instance.userBookDao = userBookDaoProvider.get();
  }
}
