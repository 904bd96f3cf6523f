/*
 * Coordinates a user's collections and the per-book read and owned records across four DAOs.
 * Before a book or collection is marked, a user_collection row is created if it is absent. When a
 * book loses both flags, its user book is deleted, and if the collection then has no user books,
 * its row goes too unless it is a favorite. getUserCollections builds the view by attaching each
 * collection's user books in memory.
 */
package net.cyrebex.cyrebex_next.service;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import net.cyrebex.cyrebex_next.CyrebexApplication;
import net.cyrebex.cyrebex_next.model.Book;
import net.cyrebex.cyrebex_next.model.Collection;
import net.cyrebex.cyrebex_next.model.UserBook;
import net.cyrebex.cyrebex_next.model.UserCollection;
import net.cyrebex.cyrebex_next.model.dao.book.BookDao;
import net.cyrebex.cyrebex_next.model.dao.collection.CollectionDao;
import net.cyrebex.cyrebex_next.model.dao.user_book.UserBookDao;
import net.cyrebex.cyrebex_next.model.dao.user_collection.UserCollectionDao;

public class UserCollectionService {
    @Inject protected UserBookDao userBookDao;
    @Inject protected UserCollectionDao userCollectionDao;
    @Inject protected BookDao bookDao;
    @Inject protected CollectionDao collectionDao;

    public UserCollectionService() {
        CyrebexApplication
                .app()
                .component()
                .inject(this);
    }

    /**
     * The row is created as not favorite, and only once. Books are added even when the row already
     * existed, which addAllCollectionBooks tolerates by skipping books already held.
     */
    public void addUserCollection(Collection collection, boolean createUserBooks) {
        if(!userCollectionDao.exists(collection.getId())) {
            userCollectionDao.add(toUserCollection(collection));
        }

        if (createUserBooks) {
            addAllCollectionBooks(collection);
        }
    }

    /**
     * A collection without a row becomes a favorite row. One with a row is toggled by
     * updateFavStatus, which instead deletes it and returns null when the collection has no user
     * books.
     */
    public UserCollection updateFavoriteCollectionStatus(Collection collection) {
        UserCollection userCollection = userCollectionDao.fetchById(collection.getId());

        return userCollection == null
                ? userCollectionDao.add(toUserCollection(collection, true))
                : userCollectionDao.updateFavStatus(userCollection);
    }

    /**
     * Example: for books A, B and C, with a user book only for B, user books are added for A and
     * C; removeAll relies on Book equality to match them. Returns what the DAO's list add reports.
     */
    public boolean addAllCollectionBooks(Collection collection) {
        List<UserBook> userBooks = userBookDao.findAllByCollectionId(collection.getId());
        List<Book> ownedBooks = UserBook.extractBooks(userBooks);
        List<Book> booksToAdd = bookDao.fetchByCollectionId(collection.getId());
        booksToAdd.removeAll(ownedBooks);

        return userBookDao.add(UserBook.fromBooks(booksToAdd));
    }

    public void deleteCollection(Collection collection) {
        collectionDao.delete(collection);
    }

    /**
     * The row survives only if it is a favorite and forced is false. The collection's user books
     * are deleted in every case, even when there is no row.
     */
    public void deleteUserCollection(Collection collection, boolean forced) {
        UserCollection userCollection = userCollectionDao.fetchById(collection.getId());

        if (userCollection != null) {
            if (!userCollection.isFavorite() || forced) {
                userCollectionDao.delete(userCollection);
            }
        }

        deleteAllBooks(collection);
    }

    public void deleteAllBooks(Collection collection) {
        userBookDao.deleteAllByCollectionId(collection.getId());
    }

    private UserCollection toUserCollection(Collection collection) {
        return toUserCollection(collection, false);
    }

    private UserCollection toUserCollection(Collection collection, boolean fav) {
        return new UserCollection(collection, fav);
    }

    public List<UserCollection> fetchAllUserCollections() {
        return userCollectionDao.fetchAll();
    }

    public List<UserBook> fetchAllUserBooks() {
        return userBookDao.fetchAll();
    }

    public boolean addCollections(List<Collection> collections) {
        return collectionDao.add(collections);
    }

    public List<Collection> findAllWhereTitleLike(String title) {
        return collectionDao.fetchAllLike(title);
    }

    /**
     * Each user book is removed from the shared pool once it is matched, so it is attached at most
     * once and later collections scan fewer books. User books whose collection has no row are left
     * out. This relies on fetchAll returning a list whose iterator supports remove.
     */
    public List<UserCollection> getUserCollections() {
        List<UserBook> userBooks = fetchAllUserBooks();
        List<UserCollection> userCollections = fetchAllUserCollections();

        List<UserBook> userBooksCollection;
        for (UserCollection uc : userCollections) {
            userBooksCollection = new ArrayList<>();
            Iterator<UserBook> i = userBooks.iterator();
            while(i.hasNext()) {
                UserBook ub = i.next();
                if (ub.getBook().getCollection().getId() == uc.getCollection().getId()) {
                    userBooksCollection.add(ub);
                    i.remove();
                }
            }

            uc.setUserBookList(userBooksCollection);
        }

        return userCollections;
    }

    public Collection findCollection(int collectionId) {
        return collectionDao.fetchById(collectionId);
    }

    public UserCollection findUserCollection(int collectionId) {
        return userCollectionDao.fetchById(collectionId);
    }

    public List<UserBook> findUserBooksByCollection(int collectionId) {
        return userBookDao.findAllByCollectionId(collectionId);
    }

    public List<Collection> findAllCollections() {
        return collectionDao.fetchAll();
    }

    public long countBooks() {
        return bookDao.count();
    }

    public long countCollections() {
        return collectionDao.count();
    }

    public void deleteAllCollections() {
        collectionDao.deleteAll();
    }

    /**
     * Existing user books keep their owned flag and gain read. Books without a user book get new
     * ones built with the same read-only flags that markBookAsRead uses. New records are added
     * before existing ones are updated.
     */
    public void markCollectionAsRead(Collection collection) {
        addUserCollectionIfNotExists(collection);

        List<UserBook> userBooks = userBookDao.findAllByCollectionId(collection.getId());
        List<Book> ownedBooks = UserBook.extractBooks(userBooks);

        for (UserBook ub : userBooks) {
            ub.setRead(true);
        }

        List<Book> booksToAdd = bookDao.fetchByCollectionId(collection.getId());
        booksToAdd.removeAll(ownedBooks);

        List<UserBook> userBooksToAdd = UserBook.fromBooks(booksToAdd, true, false);

        userBookDao.add(userBooksToAdd);
        userBookDao.update(userBooks);
    }

    /**
     * Mirrors markCollectionAsRead for the owned flag and leaves the read flags of existing user
     * books unchanged.
     */
    public void markCollectionAsOwned(Collection collection) {
        addUserCollectionIfNotExists(collection);

        List<UserBook> userBooks = userBookDao.findAllByCollectionId(collection.getId());
        List<Book> ownedBooks = UserBook.extractBooks(userBooks);

        for (UserBook ub : userBooks) {
            ub.setOwned(true);
        }

        List<Book> booksToAdd = bookDao.fetchByCollectionId(collection.getId());
        booksToAdd.removeAll(ownedBooks);

        List<UserBook> userBooksToAdd = UserBook.fromBooks(booksToAdd, false, true);

        userBookDao.add(userBooksToAdd);
        userBookDao.update(userBooks);
    }

    /**
     * The user book is looked up by the book's id. The false branch uses it directly, so it must
     * only run for a book that already has a user book; clearing read may then delete that user
     * book and the collection row.
     */
    public void updateReadStatus(Collection collection, Book book, boolean isRead) {
        UserBook userBook = userBookDao.fetchById(book.getId());

        if (isRead) {
            addUserCollectionIfNotExists(collection);
            markBookAsRead(book, userBook);
        } else {
            userBook.setRead(false);
            deleteUserBookIfNoAttributes(userBook);
            deleteUserCollectionIfEmpty(collection);
        }
    }

    /**
     * Works like updateReadStatus for the owned flag; the false branch also needs an existing user
     * book.
     */
    public void updateOwnedStatus(Collection collection, Book book, boolean isOwned) {
        UserBook userBook = userBookDao.fetchById(book.getId());

        if (isOwned) {
            addUserCollectionIfNotExists(collection);
            markBookAsOwned(book, userBook);
        } else {
            markBookAsNotOwned(userBook);
            deleteUserCollectionIfEmpty(collection);
        }
    }

    private void markBookAsNotOwned(UserBook userBook) {
        userBook.setOwned(false);
        userBookDao.update(userBook);
        deleteUserBookIfNoAttributes(userBook);
    }

    /**
     * Creates the user book with read set and owned cleared when none exists; otherwise it only
     * sets read.
     */
    private void markBookAsRead(Book book, UserBook userBook) {
        if (userBook == null) {
            UserBook newUserBook = new UserBook(book, true, false);
            userBookDao.add(newUserBook);
        } else {
            userBook.setRead(true);
            userBookDao.update(userBook);
        }
    }

    private void markBookAsOwned(Book book, UserBook userBook) {
        if (userBook == null) {
            UserBook newUserBook = new UserBook(book, false, true);
            userBookDao.add(newUserBook);
        } else {
            userBook.setOwned(true);
            userBookDao.update(userBook);
        }
    }


    private void addUserCollectionIfNotExists(Collection collection) {
        if (!userCollectionDao.exists(collection.getId())) {
            addUserCollection(collection, false);
        }
    }

    /**
     * Deletes the record when both flags are false and otherwise saves its current flags; callers
     * change a flag first and rely on this step to persist it.
     */
    private void deleteUserBookIfNoAttributes(UserBook userBook) {
        if (!userBook.isRead() && !userBook.isOwned()) {
            userBookDao.delete(userBook);
        } else {
            userBookDao.update(userBook);
        }
    }

    /**
     * Removes the row once no user books remain, unless it is a favorite.
     */
    private void deleteUserCollectionIfEmpty(Collection collection) {
        // Passing forced as false keeps favorite rows; the book deletion inside
        // deleteUserCollection finds nothing left to remove here.
        if (userBookDao.countUserBooksByCollection(collection.getId()) == 0) {
            deleteUserCollection(collection, false);
        }
    }
}
