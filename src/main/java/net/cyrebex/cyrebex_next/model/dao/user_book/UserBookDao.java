/*
 * Reads and writes the per-book read and owned flags in the user_book table, using the SQL from
 * IUserBookDao and the query, insert, update and delete helpers of DbContentProvider. Rows become
 * UserBook objects through one of two mappers: cursorToEntity reads columns by name and gives a
 * Book with only its id. cursorToEntityWithBook reads SQL_SELECT_ALL by position and also sets the
 * book's collection. Methods that filter by collection join user_book to the book table on book_id
 * = book._id.
 */
package net.cyrebex.cyrebex_next.model.dao.user_book;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.NonNull;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import net.cyrebex.cyrebex_next.CyrebexApplication;
import net.cyrebex.cyrebex_next.model.Book;
import net.cyrebex.cyrebex_next.model.Collection;
import net.cyrebex.cyrebex_next.model.UserBook;
import net.cyrebex.cyrebex_next.model.dao.AbstractDao;
import net.cyrebex.cyrebex_next.model.dao.DbContentProvider;

/**
 * DAO object for User Book Entity
 */
public class UserBookDao extends DbContentProvider<UserBook> implements AbstractDao<UserBook>, IUserBookDao {

    private static final String LOG_TAG = "USER BOOK DAO";

    /**
     * Shared by fetchById and findAllByCollectionId; each replaces it with a new query and closes
     * it before returning.
     */
    private Cursor cursor;

    public UserBookDao(SQLiteDatabase db) {
        super(db);
        // Hands this object to the application's component for injection, so that component must
        // exist before any UserBookDao is built.
        CyrebexApplication.app().component().inject(UserBookDao.this);
    }

    /**
     * @param bookId is the id of book that related to this particular user book
     * @return user book object
     */
    @Override
    public UserBook fetchById(long bookId) {
        Log.d(LOG_TAG, "fetchById: user book "+bookId);
        // book_id is the primary key, so the query yields at most one row; with no row, the result
        // is null.
        cursor = query(
                TABLE,
                COLUMNS,
                COLUMN_BOOK_ID + " = ? ",
                new String[] { Long.toString(bookId) },
                null
        );

        UserBook userBook = cursor.moveToFirst() ? cursorToEntity(cursor) : null;
        cursor.close();
        return userBook;

    }

    @Override
    public List<UserBook> fetchAll() {

        // Inner join: user_book rows whose book_id has no book row are left out, and an empty
        // result gives an empty list.
        Cursor mCursor = rawQuery(SQL_SELECT_ALL, null);
        List<UserBook> userBooks = new ArrayList<>();

        while (mCursor.moveToNext()) {
            userBooks.add(cursorToEntityWithBook(mCursor));
        }
        mCursor.close();

        return userBooks;

    }

    @Override
    public UserBook add(UserBook userBook) {
        Log.d(LOG_TAG, "add: user book "+userBook.getBook().getId());
        ContentValues values = buildContentValues(userBook);
        // The returned id is looked up as a book_id; because book_id is declared INTEGER PRIMARY
        // KEY, SQLite uses it as the row's rowid.
        long id = insert(TABLE, values);
        return fetchById(id);
    }

    @NonNull
    private ContentValues buildContentValues(UserBook userBook) {
        ContentValues values = new ContentValues();

        values.put(COLUMN_BOOK_ID, userBook.getBook().getId());
        // The booleans are stored as integers 1 or 0, and the mappers turn them back into true
        // only for 1.
        values.put(COLUMN_BOOK_READ, userBook.isRead());
        values.put(COLUMN_BOOK_OWNED, userBook.isOwned());

        return values;
    }


    /**
     * Inserts set of user book at individual statements for specified book set.
     * @param userBooks a set book list to insert.
     * @return true
     */
    @Override
    public boolean add(List<UserBook> userBooks) {
        Log.d(LOG_TAG, "TO ADD user books: " + userBooks.toString());

        try {
            // One compiled statement is reused for every row; each pass overwrites all three
            // bindings before executing.
            SQLiteStatement mInsertStatement = this.database.compileStatement(SQL_BULK_INSERT);

            // All inserts share one transaction. If any execute throws, for instance on a book_id
            // already present, setTransactionSuccessful is skipped, endTransaction rolls back the
            // whole batch, and the exception propagates.
            database.beginTransaction();
            for (UserBook book : userBooks) {
                mInsertStatement.bindLong(1, book.getBook().getId());
                mInsertStatement.bindLong(3, book.isOwned() ? 1 : 0);
                mInsertStatement.bindLong(2, book.isRead() ? 1 : 0);
                mInsertStatement.execute();
            }
            mInsertStatement.close();

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return true;
    }

    @Override
    public boolean delete(UserBook userBook) {

        Log.d(LOG_TAG, "delete: user book "+userBook.getBook().getId());

        // book_id is unique, so at most one row is removed; the result is true only if one was.
        long rowsAffected = delete(
                TABLE,
                COLUMN_BOOK_ID + " = ?",
                new String[] { Integer.toString(userBook.getBook().getId()) }
        );

        return rowsAffected > 0;

    }

    @Override
    public void deleteAll() {
    }

    @Override
    protected UserBook cursorToEntity(Cursor cursor) {

        UserBook userBook = new UserBook();

        // Columns are found by name, so any cursor with book_id, read and owned works in any
        // column order; getColumnIndexOrThrow throws IllegalArgumentException if one is absent.
        int idx = cursor.getColumnIndexOrThrow(COLUMN_BOOK_ID);
        if (idx != -1) {
            userBook.setBook(new Book(cursor.getInt(idx)));
        }
        idx = cursor.getColumnIndexOrThrow(COLUMN_BOOK_READ);
        if (idx != -1) {
            userBook.setRead(cursor.getInt(idx) == 1);
        }
        idx = cursor.getColumnIndexOrThrow(COLUMN_BOOK_OWNED);
        if (idx != -1) {
            userBook.setOwned(cursor.getInt(idx) == 1);
        }

        return userBook;

    }

    /**
     * Reads by position, so it fits only SQL_SELECT_ALL's column order: book_id, read, owned,
     * collection_id. For example, a row (7, 1, 0, 3) gives book 7 in collection 3, read and not
     * owned.
     */
    private UserBook cursorToEntityWithBook( Cursor cursor) {

        UserBook userBook = new UserBook();
        Book book = new Book();

        boolean read;
        boolean owned;
        int collectionId;
        int bookId;

        bookId = cursor.getInt(0);
        read = cursor.getInt(1) == 1;
        owned = cursor.getInt(2) == 1;
        collectionId = cursor.getInt(3);

        book.setId(bookId);
        book.setCollection(new Collection(collectionId));
        userBook.setOwned(owned);
        userBook.setRead(read);
        userBook.setBook(book);

        return userBook;

    }

    /**
     * @param selectedCollectionId is the collection whose user books are fetched
     * @return A list of user books filtered by collection id
     */
    public List<UserBook> findAllByCollectionId(long selectedCollectionId) {

        List<UserBook> userBooks = new ArrayList<>();

        // Only user_book rows whose book belongs to the collection are mapped; with none, the
        // result is an empty list.
        this.cursor = rawQuery(SQL_SELECT_BY_COLLECTION, new String[]{Long.toString(selectedCollectionId)});

        Log.d(LOG_TAG, this.cursor.getCount()+" user book retrieved");

        while( this.cursor.moveToNext() ) {
            userBooks.add(cursorToEntity(this.cursor));
        }
        this.cursor.close();

        return userBooks;

    }

    /**
     * Removes all user books by passed collection id
     * @param id is the collection where books attached to
     */
    public void deleteAllByCollectionId(long id) {
        // The subquery picks the ids of the collection's books; only their user_book rows are
        // removed, and the book rows stay.
        SQLiteStatement mDeleteStatement = this.database.compileStatement(SQL_DELETE_BY_COLLECTION);
        mDeleteStatement.bindLong(1, id);
        Log.d(LOG_TAG, "deleteAllByCollectionId: "+mDeleteStatement.toString()+" | id : "+id);
        mDeleteStatement.execute();
        mDeleteStatement.close();
    }

    public long countUserBooksByCollection(int selectedCollectionId) {
        SQLiteStatement mQueryStatement = this.database.compileStatement(SQL_COUNT_BY_COLLECTION);

        // longForQuery binds the id as a string and returns the first column of the first row;
        // COUNT gives 0 when the collection has no user books.
        long count = DatabaseUtils.longForQuery(
                mQueryStatement,
                new String[]{
                        String.valueOf(selectedCollectionId)
                }
        );
        mQueryStatement.close();
        return count;
    }

    public void update(UserBook userBook) {

        ContentValues values = buildContentValues(userBook);

        String strFilter = COLUMN_BOOK_ID + " = ?";
        String[] aryFilter = new String[] {String.valueOf(userBook.getBook().getId())};

        // Rewrites all three columns of the row whose book_id matches; when no row matches,
        // nothing changes and no row is added.
        update(TABLE, values, strFilter, aryFilter);
    }

    public void update(List<UserBook> userBooks) {
        Log.d(LOG_TAG, "update: updating books:" + userBooks);
        // Each user book gets its own update with no enclosing transaction, so an exception
        // partway through leaves earlier updates in place.
        for (UserBook userBook : userBooks) {

            ContentValues values = buildContentValues(userBook);

            String strFilter = COLUMN_BOOK_ID + " = ?";
            String[] aryFilter = new String[] {String.valueOf(userBook.getBook().getId())};

            update(TABLE, values, strFilter, aryFilter);
        }
    }

    public boolean exists(int id) {
        // Runs a full fetchById and checks only whether a row came back.
        return fetchById(id) != null;
    }

}
