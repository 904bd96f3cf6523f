/*
 * Declares the entry points of a singleton-scoped dependency graph built from ServiceModule,
 * DaoModule and ContextModule. Each inject method takes an object that already exists and fills
 * its injectable members from the graph, so callers construct the object themselves and call
 * inject before using those members. Because the component is @Singleton, every @Singleton binding
 * in the modules resolves to one instance per component, and CyrebexApplication builds only one
 * component. Overloads are chosen by the argument's static type, so a subclass passed as its
 * parent receives only the parent's members.
 */
package net.cyrebex.cyrebex_next.di;

import dagger.Component;

import javax.inject.Singleton;

import net.cyrebex.cyrebex_next.model.dao.book.BookDao;
import net.cyrebex.cyrebex_next.model.dao.collection.CollectionDao;
import net.cyrebex.cyrebex_next.model.dao.user_book.UserBookDao;
import net.cyrebex.cyrebex_next.model.dao.user_collection.UserCollectionDao;
import net.cyrebex.cyrebex_next.service.UserCollectionService;
import net.cyrebex.cyrebex_next.ui.AbstractCollectionActivity;
import net.cyrebex.cyrebex_next.ui.ModificationRequestDialogFragment;
import net.cyrebex.cyrebex_next.ui.collection.CollectionActivity;
import net.cyrebex.cyrebex_next.ui.collection.CollectionFragment;
import net.cyrebex.cyrebex_next.ui.collection.adapter.CollectionBooksAdapter;
import net.cyrebex.cyrebex_next.ui.main.HomeActivity;
import net.cyrebex.cyrebex_next.ui.main.fragment.CollectionListFragment;
import net.cyrebex.cyrebex_next.ui.main.fragment.UserCollectionListFragment;
import net.cyrebex.cyrebex_next.ui.user_collection.UserCollectionActivity;
import net.cyrebex.cyrebex_next.ui.user_collection.fragment.UserCollectionFragment;

@Component(modules = {ServiceModule.class, DaoModule.class, ContextModule.class})
@Singleton
public interface CyrebexComponent {

    // UI entry points; in the implementation each of these except the dialog fragment receives
    // only the shared UserCollectionService.
    void inject(HomeActivity activity);
    void inject(CollectionActivity collectionActivity);
    void inject(UserCollectionActivity activity);
    void inject(AbstractCollectionActivity abstractCollectionActivity);
    void inject(CollectionListFragment collectionListFragment);
    void inject(UserCollectionListFragment userCollectionListFragment);
    void inject(CollectionFragment collectionFragment);
    void inject(UserCollectionFragment fragment);
    void inject(ModificationRequestDialogFragment modificationRequestDialogFragment);
    void inject(CollectionBooksAdapter collectionBooksAdapter);

    // Fills the service's DAO members; the service instance the graph provides is created with
    // new, so it gets them only through this call.
    void inject(UserCollectionService userCollectionService);

    // DAO entry points; for UserBookDao and BookDao the implementation injects nothing.
    void inject(UserCollectionDao userCollectionDao);
    void inject(UserBookDao userBookDao);

    void inject(CollectionDao collectionDao);
    void inject(BookDao bookDao);
}
