/*
 * Converts rows of the book table into Book objects and writes lists of books in one transaction.
 * The fetch methods share the cursor field: each opens a query, turns every row into a Book
 * through cursorToEntity and closes the cursor before returning. add(List) compiles the insert
 * once and rebinds it for each book. It relies on every book already pointing to its collection,
 * which CollectionDao arranges before it calls this class.
 */
package net.cyrebex.cyrebex_next.model.dao.book;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import net.cyrebex.cyrebex_next.model.Book;
import net.cyrebex.cyrebex_next.model.Collection;
import net.cyrebex.cyrebex_next.model.dao.AbstractDao;
import net.cyrebex.cyrebex_next.model.dao.DbContentProvider;

public class BookDao extends DbContentProvider<Book> implements AbstractDao<Book>, IBookDao {
    /**
     * Holds the cursor of the latest fetch; each fetch overwrites it and closes it before
     * returning, so no cursor stays open between calls.
     */
    private Cursor cursor;

    public BookDao(SQLiteDatabase database) {
        super(database);
    }

    /**
     * Id, collection id and volume are required: getColumnIndexOrThrow throws
     * IllegalArgumentException when the cursor lacks one. Title is read only when the column is
     * present, so a projection without it leaves the title unset.
     */
    @Override
    protected Book cursorToEntity(Cursor cursor) {
        Book data = new Book();
        int idIndex = cursor.getColumnIndexOrThrow(_ID);
        data.setId(cursor.getInt(idIndex));
        int collectionIdIndex = cursor.getColumnIndexOrThrow(COLUMN_COLLECTION_ID);
        // The row only gives the collection's id, so the Book gets a new Collection built from
        // that id, not a loaded collection.
        data.setCollection(new Collection(cursor.getInt(collectionIdIndex)));
        int volumeIndex = cursor.getColumnIndexOrThrow(COLUMN_VOLUME);
        data.setVolume(cursor.getInt(volumeIndex));

        //Optional checks
        int titleIndex = cursor.getColumnIndex(COLUMN_TITLE);
        if(titleIndex != -1) data.setTitle(cursor.getString(titleIndex));

        return data;
    }

    @Override
    public Book fetchById(long id) {
        return null;
    }

    @Override
    public List<Book> fetchAll() {
        return null;
    }

    @Override
    public Book add(Book entity) {
        return null;
    }

    /**
     * Bulk inserts the books in a single transaction. Each book must have its collection set.
     * @param entities The books list to insert
     * @return True when success.
     */
    @Override
    public boolean add(List<Book> entities) {
        try {
            // Compiled once and rebound for each book; all four parameters are bound again on
            // every pass, so no value carries over from the previous book.
            SQLiteStatement st = database.compileStatement(SQL_BULK_INSERT);
            database.beginTransaction();
            for(Book b : entities) {
                st.bindLong(1,b.getId());
                st.bindLong(2,b.getCollection().getId());
                // bindString rejects null, so a missing title is stored as SQL NULL.
                if(b.getTitle() != null) st.bindString(3,b.getTitle());
                else st.bindNull(3);
                st.bindLong(4,b.getVolume());
                // A duplicate _id makes execute throw a constraint exception, which passes through
                // the finally block, rolls the transaction back and skips the return of true.
                st.execute(); //TODO Could improve with executeInsert
            }
            st.close();
            // Marked successful only after every row has run. Called from CollectionDao.add, this
            // transaction nests inside the caller's, and the rows commit only when that outer one
            // ends successfully.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // An empty list still opens and ends an empty transaction and returns true.
        return true;
    }

    @Override
    public boolean delete(Book entity) {
        throw new UnsupportedOperationException();
    }

    public boolean deleteAllCollectionBook(Collection col) {
        // True when at least one book of that collection was removed; a collection with no books
        // gives false.
        int rowDeleted = this.delete(TABLE,COLUMN_COLLECTION_ID + " = ?",new String[]{ Long.toString(col.getId()) });
        return rowDeleted > 0;
    }

    @Override
    public void deleteAll() {
        this.delete(TABLE,null,null);
    }

    /*
     * SPECIFICS METHODS
     */

    public long count() {
        return DatabaseUtils.queryNumEntries(database, TABLE);
    }

    public List<Book> fetchByCollectionId(long collectionId) {
        List<Book> dataList = new ArrayList<>();
        // Rows come back sorted by volume ascending; no match gives an empty list.
        cursor = query(TABLE,COLUMNS,COLUMN_COLLECTION_ID+" = ? ",new String[] { Long.toString(collectionId) },COLUMN_VOLUME+" ASC");
        while(cursor.moveToNext()) {
            dataList.add(this.cursorToEntity(cursor));
        }
        cursor.close();
        return dataList;
    }

    public List<Book> fetchAllUserBooks() {
        List<Book> bookList = new ArrayList<>();
        // The joined query selects no title column, so books from it carry no title.
        cursor = rawQuery(SQL_SELECT_BOOK_BY_USER_BOOKS,null);
        while(cursor.moveToNext()) {
            bookList.add(this.cursorToEntity(cursor));
        }
        cursor.close();
        return bookList;
    }
}
