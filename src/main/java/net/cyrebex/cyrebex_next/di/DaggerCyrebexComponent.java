/*
 * Implements the component by turning module factories into providers and per-class member
 * injectors, all created up front in initialize. Builder gathers the modules, defaulting
 * ServiceModule and DaoModule but requiring ContextModule, and the constructor then calls
 * initialize. Inside initialize, each provider must be assigned before any injector or factory
 * that takes it, so the order of assignments matters. The service, database and four DAO bindings
 * are wrapped in DoubleCheck and cached, while the context and AsyncCollectionUpdater providers
 * are not. Every inject method simply forwards to the injector stored for that type.
 */
package net.cyrebex.cyrebex_next.di;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.cyrebex.cyrebex_next.model.dao.book.BookDao;
import net.cyrebex.cyrebex_next.model.dao.collection.CollectionDao;
import net.cyrebex.cyrebex_next.model.dao.collection.CollectionDao_MembersInjector;
import net.cyrebex.cyrebex_next.model.dao.user_book.UserBookDao;
import net.cyrebex.cyrebex_next.model.dao.user_collection.UserCollectionDao;
import net.cyrebex.cyrebex_next.model.dao.user_collection.UserCollectionDao_MembersInjector;
import net.cyrebex.cyrebex_next.service.UserCollectionService;
import net.cyrebex.cyrebex_next.service.UserCollectionService_MembersInjector;
import net.cyrebex.cyrebex_next.ui.AbstractCollectionActivity;
import net.cyrebex.cyrebex_next.ui.AbstractCollectionActivity_MembersInjector;
import net.cyrebex.cyrebex_next.ui.AsyncCollectionUpdater;
import net.cyrebex.cyrebex_next.ui.AsyncCollectionUpdater_Factory;
import net.cyrebex.cyrebex_next.ui.ModificationRequestDialogFragment;
import net.cyrebex.cyrebex_next.ui.ModificationRequestDialogFragment_MembersInjector;
import net.cyrebex.cyrebex_next.ui.collection.CollectionActivity;
import net.cyrebex.cyrebex_next.ui.collection.CollectionActivity_MembersInjector;
import net.cyrebex.cyrebex_next.ui.collection.CollectionFragment;
import net.cyrebex.cyrebex_next.ui.collection.CollectionFragment_MembersInjector;
import net.cyrebex.cyrebex_next.ui.collection.adapter.CollectionBooksAdapter;
import net.cyrebex.cyrebex_next.ui.collection.adapter.CollectionBooksAdapter_MembersInjector;
import net.cyrebex.cyrebex_next.ui.main.HomeActivity;
import net.cyrebex.cyrebex_next.ui.main.HomeActivity_MembersInjector;
import net.cyrebex.cyrebex_next.ui.main.fragment.CollectionListFragment;
import net.cyrebex.cyrebex_next.ui.main.fragment.CollectionListFragment_MembersInjector;
import net.cyrebex.cyrebex_next.ui.main.fragment.UserCollectionListFragment;
import net.cyrebex.cyrebex_next.ui.main.fragment.UserCollectionListFragment_MembersInjector;
import net.cyrebex.cyrebex_next.ui.user_collection.UserCollectionActivity;
import net.cyrebex.cyrebex_next.ui.user_collection.UserCollectionActivity_MembersInjector;
import net.cyrebex.cyrebex_next.ui.user_collection.fragment.UserCollectionFragment;
import net.cyrebex.cyrebex_next.ui.user_collection.fragment.UserCollectionFragment_MembersInjector;

/**
 * Built once in CyrebexApplication.onCreate, so each DoubleCheck-wrapped provider below yields a
 * single object for the whole process.
 */
public final class DaggerCyrebexComponent implements CyrebexComponent {
  /**
   * Taken by every UI injector, the adapter injector and the dialog-fragment injector, so they all
   * see one UserCollectionService.
   */
  private Provider<UserCollectionService> provideUserCollectionServiceProvider;

  private MembersInjector<HomeActivity> homeActivityMembersInjector;

  private MembersInjector<CollectionActivity> collectionActivityMembersInjector;

  private MembersInjector<UserCollectionActivity> userCollectionActivityMembersInjector;

  private MembersInjector<AbstractCollectionActivity> abstractCollectionActivityMembersInjector;

  private MembersInjector<CollectionListFragment> collectionListFragmentMembersInjector;

  private MembersInjector<UserCollectionListFragment> userCollectionListFragmentMembersInjector;

  private MembersInjector<CollectionFragment> collectionFragmentMembersInjector;

  private MembersInjector<UserCollectionFragment> userCollectionFragmentMembersInjector;

  /**
   * Wrapped in DoubleCheck, so the database factory runs only on the first get, which comes from
   * the first DAO request; later DAOs reuse that handle.
   */
  private Provider<SQLiteDatabase> sqLiteDatabaseProvider;

  private Provider<Context> provideContextProvider;

  private Provider<UserBookDao> userBookDaoProvider;

  private MembersInjector<UserCollectionDao> userCollectionDaoMembersInjector;

  private Provider<BookDao> bookDaoProvider;

  private MembersInjector<CollectionDao> collectionDaoMembersInjector;

  private Provider<CollectionDao> collectionDaoProvider;

  /**
   * Not wrapped in DoubleCheck, so each dialog-fragment injection gets a fresh
   * AsyncCollectionUpdater, while the CollectionDao inside it stays the cached one.
   */
  private Provider<AsyncCollectionUpdater> asyncCollectionUpdaterProvider;

  private MembersInjector<ModificationRequestDialogFragment>
      modificationRequestDialogFragmentMembersInjector;

  private Provider<UserCollectionDao> userCollectionDaoProvider;

  private MembersInjector<UserCollectionService> userCollectionServiceMembersInjector;

  private MembersInjector<CollectionBooksAdapter> collectionBooksAdapterMembersInjector;

  /**
   * Reached only from Builder.build, which has already set all three modules.
   */
  private DaggerCyrebexComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: the service provider comes first, then context, database, DAO providers,
   * and last the injectors and factories that read them. Moving an assignment above a provider it
   * uses would capture null.
   */
  private void initialize(final Builder builder) {

    this.provideUserCollectionServiceProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideUserCollectionServiceFactory.create(builder.serviceModule));

    // This and the next seven UI injectors depend only on the shared service provider, so they can
    // be reordered among themselves.
    this.homeActivityMembersInjector =
        HomeActivity_MembersInjector.create(provideUserCollectionServiceProvider);

    this.collectionActivityMembersInjector =
        CollectionActivity_MembersInjector.create(provideUserCollectionServiceProvider);

    this.userCollectionActivityMembersInjector =
        UserCollectionActivity_MembersInjector.create(provideUserCollectionServiceProvider);

    this.abstractCollectionActivityMembersInjector =
        AbstractCollectionActivity_MembersInjector.create(provideUserCollectionServiceProvider);

    this.collectionListFragmentMembersInjector =
        CollectionListFragment_MembersInjector.create(provideUserCollectionServiceProvider);

    this.userCollectionListFragmentMembersInjector =
        UserCollectionListFragment_MembersInjector.create(provideUserCollectionServiceProvider);

    this.collectionFragmentMembersInjector =
        CollectionFragment_MembersInjector.create(provideUserCollectionServiceProvider);

    this.userCollectionFragmentMembersInjector =
        UserCollectionFragment_MembersInjector.create(provideUserCollectionServiceProvider);

    // Left unwrapped; its only reader is the database factory, and the DoubleCheck around that
    // factory means it is asked at most once.
    this.provideContextProvider = ContextModule_ProvideContextFactory.create(builder.contextModule);

    // Must precede all four DAO providers, since each DAO factory is created with this provider.
    this.sqLiteDatabaseProvider =
        DoubleCheck.provider(
            DaoModule_SqLiteDatabaseFactory.create(builder.daoModule, provideContextProvider));

    this.userBookDaoProvider =
        DoubleCheck.provider(
            DaoModule_UserBookDaoFactory.create(builder.daoModule, sqLiteDatabaseProvider));

    // Used only by inject(UserCollectionDao). The instance from userCollectionDaoProvider comes
    // from DaoModule's new and receives its UserBookDao only through that explicit call.
    this.userCollectionDaoMembersInjector =
        UserCollectionDao_MembersInjector.create(userBookDaoProvider);

    this.bookDaoProvider =
        DoubleCheck.provider(
            DaoModule_BookDaoFactory.create(builder.daoModule, sqLiteDatabaseProvider));

    // Same pattern as the UserCollectionDao injector: it supplies BookDao only when
    // inject(CollectionDao) is called.
    this.collectionDaoMembersInjector = CollectionDao_MembersInjector.create(bookDaoProvider);

    this.collectionDaoProvider =
        DoubleCheck.provider(
            DaoModule_CollectionDaoFactory.create(builder.daoModule, sqLiteDatabaseProvider));

    // Uses a no-op members injector, so the updater receives only its constructor argument, the
    // cached CollectionDao.
    this.asyncCollectionUpdaterProvider =
        AsyncCollectionUpdater_Factory.create(
            MembersInjectors.<AsyncCollectionUpdater>noOp(), collectionDaoProvider);

    // Needs both the updater and service providers, so it must come after both are assigned.
    this.modificationRequestDialogFragmentMembersInjector =
        ModificationRequestDialogFragment_MembersInjector.create(
            asyncCollectionUpdaterProvider, provideUserCollectionServiceProvider);

    this.userCollectionDaoProvider =
        DoubleCheck.provider(
            DaoModule_UserCollectionDaoFactory.create(builder.daoModule, sqLiteDatabaseProvider));

    // Receives all four cached DAO providers; since ServiceModule builds the service with new,
    // these reach it only through inject(UserCollectionService).
    this.userCollectionServiceMembersInjector =
        UserCollectionService_MembersInjector.create(
            userBookDaoProvider, userCollectionDaoProvider, bookDaoProvider, collectionDaoProvider);

    // Like the UI injectors, it takes only the shared service provider.
    this.collectionBooksAdapterMembersInjector =
        CollectionBooksAdapter_MembersInjector.create(provideUserCollectionServiceProvider);
  }

  @Override
  public void inject(HomeActivity homeActivity) {
    homeActivityMembersInjector.injectMembers(homeActivity);
  }

  @Override
  public void inject(CollectionActivity collectionActivity) {
    collectionActivityMembersInjector.injectMembers(collectionActivity);
  }

  @Override
  public void inject(UserCollectionActivity userCollectionActivity) {
    userCollectionActivityMembersInjector.injectMembers(userCollectionActivity);
  }

  @Override
  public void inject(AbstractCollectionActivity abstractCollectionActivity) {
    abstractCollectionActivityMembersInjector.injectMembers(abstractCollectionActivity);
  }

  @Override
  public void inject(CollectionListFragment collectionListFragment) {
    collectionListFragmentMembersInjector.injectMembers(collectionListFragment);
  }

  @Override
  public void inject(UserCollectionListFragment userCollectionListFragment) {
    userCollectionListFragmentMembersInjector.injectMembers(userCollectionListFragment);
  }

  @Override
  public void inject(CollectionFragment collectionFragment) {
    collectionFragmentMembersInjector.injectMembers(collectionFragment);
  }

  @Override
  public void inject(UserCollectionFragment userCollectionFragment) {
    userCollectionFragmentMembersInjector.injectMembers(userCollectionFragment);
  }

  @Override
  public void inject(UserCollectionDao userCollectionDao) {
    userCollectionDaoMembersInjector.injectMembers(userCollectionDao);
  }

  @Override
  public void inject(UserBookDao userBookDao) {
    // No injector is stored for UserBookDao; the no-op injector leaves the object unchanged, and
    // inject(BookDao) below does the same.
    MembersInjectors.<UserBookDao>noOp().injectMembers(userBookDao);
  }

  @Override
  public void inject(CollectionDao collectionDao) {
    collectionDaoMembersInjector.injectMembers(collectionDao);
  }

  @Override
  public void inject(BookDao bookDao) {
    MembersInjectors.<BookDao>noOp().injectMembers(bookDao);
  }

  @Override
  public void inject(ModificationRequestDialogFragment modificationRequestDialogFragment) {
    modificationRequestDialogFragmentMembersInjector.injectMembers(modificationRequestDialogFragment);
  }

  @Override
  public void inject(UserCollectionService userCollectionService) {
    userCollectionServiceMembersInjector.injectMembers(userCollectionService);
  }

  @Override
  public void inject(CollectionBooksAdapter collectionBooksAdapter) {
    collectionBooksAdapterMembersInjector.injectMembers(collectionBooksAdapter);
  }

  /**
   * Collects modules before build; each setter rejects null through Preconditions.checkNotNull,
   * which throws NullPointerException.
   */
  public static final class Builder {
    private ServiceModule serviceModule;

    private DaoModule daoModule;

    private ContextModule contextModule;

    private Builder() {}

    /**
     * Missing ServiceModule and DaoModule are replaced by new instances, but a missing
     * ContextModule throws IllegalStateException. Each call makes a new component with its own
     * DoubleCheck caches, so two builds give two sets of singletons.
     */
    public CyrebexComponent build() {
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      if (contextModule == null) {
        throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
      }
      if (daoModule == null) {
        this.daoModule = new DaoModule();
      }
      return new DaggerCyrebexComponent(this);
    }

    /**
     * Returns this so calls chain, as in CyrebexApplication.onCreate.
     */
    public Builder serviceModule(ServiceModule serviceModule) {
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    public Builder daoModule(DaoModule daoModule) {
      this.daoModule = Preconditions.checkNotNull(daoModule);
      return this;
    }

    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }
  }
}
