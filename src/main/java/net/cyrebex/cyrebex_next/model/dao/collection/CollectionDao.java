/*
 * Reads and writes rows of the collection table and delegates each collection's books to a
 * BookDao, which the constructor gets by injection. add(List) first links every book to its
 * collection, then inserts each collection followed by its books inside one transaction. delete
 * removes the collection row and its books in one transaction. Reads map rows through
 * cursorToEntity; among the fetch methods, fetchById is the one that also loads books. Each fetch
 * reuses the cursor field and closes it before returning.
 */
package net.cyrebex.cyrebex_next.model.dao.collection;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import net.cyrebex.cyrebex_next.CyrebexApplication;
import net.cyrebex.cyrebex_next.model.Book;
import net.cyrebex.cyrebex_next.model.Collection;
import net.cyrebex.cyrebex_next.model.dao.AbstractDao;
import net.cyrebex.cyrebex_next.model.dao.DbContentProvider;
import net.cyrebex.cyrebex_next.model.dao.book.BookDao;

/**
 * This Dao implements the collection table logic
 */
public class CollectionDao extends DbContentProvider<Collection> implements ICollectionDao, AbstractDao<Collection> {
    private static String LOG_TAG = "COLLECTION_DAO";
    private Cursor cursor;

    /**
     * Filled during construction by the inject call, which goes through
     * CollectionDao_MembersInjector; add, delete, deleteAll and fetchById all need it set.
     */
    @Inject protected BookDao bookDao;

    public CollectionDao(SQLiteDatabase database) {
        super(database);
        // Must run in the constructor so bookDao is set before any method can use it.
        CyrebexApplication.app().component().inject(this);
    }

    public long count() {
        return DatabaseUtils.queryNumEntries(database, TABLE);
    }

    @Override
    public Collection fetchById(long id) {
        Log.d(LOG_TAG, "Fetch collection by id : " + id);
        // Loads the collection row, then its books ordered by volume; null when no row has this id.
        cursor = query(TABLE, COLUMNS, _ID + " = ?", new String[] { Long.toString(id) }, null);
        // moveToFirst is false on an empty result, giving null; _id is the primary key, so at most
        // one row matches.
        Collection data = cursor.moveToFirst() ? cursorToEntity(cursor) : null;
        cursor.close();
        if (data != null) data.setBooks(bookDao.fetchByCollectionId(id));
        return data;
    }

    /**
     * Fetches all collections, ordered by their ASCII title.
     * @return The full list of entries
     */
    @Override
    public List<Collection> fetchAll() {
        List<Collection> dataList = new ArrayList<>();
        // Books are not loaded here; each collection keeps whatever book list a new Collection
        // holds.
        cursor = query(TABLE, COLUMNS, null, null, ICollectionDao.COLUMN_TITLE_ASCII + " ASC");
        while(cursor.moveToNext())
            dataList.add(cursorToEntity(cursor));
        cursor.close();
        return dataList;
    }

    public List<Collection> fetchAllUserCollections() {
        List<Collection> collectionList = new ArrayList<>();
        cursor = rawQuery(SQL_SELECT_COLLECTION_BY_USER_COLLECTIONS,null);
        while(cursor.moveToNext()) {
            collectionList.add(cursorToEntity(cursor));
        }
        cursor.close();
        return collectionList;
    }

    @Override
    public Collection add(Collection entity) {
        // Goes through the bulk path so the collection and its books are written in one
        // transaction. It then re-reads the row by id, so the result comes from the database, with
        // books sorted by volume.
        add(Collections.singletonList(entity));
        return fetchById(entity.getId());
    }

    @Override
    public boolean add(List<Collection> entities) {
        // BookDao.add reads b.getCollection().getId(), so the back references are set before any
        // insert; every collection must have a non-null book list.
        ensureObjectDependencies(entities);

        Log.d(LOG_TAG,"START : BULK INSERT COLLECTIONS");

        try {
            SQLiteStatement statement = database.compileStatement(SQL_BULK_INSERT);
            database.beginTransaction();

            for(Collection c : entities) {
                statement.bindLong(1,c.getId());
                // Title and ASCII title go through bindString, which rejects null, so both must be
                // set; title is also NOT NULL in the table.
                statement.bindString(2,c.getTitle());
                statement.bindString(3,c.getAsciiTitle());
                statement.bindLong(4,c.getYear());
                statement.bindLong(5,c.getVolumes());
                // Stored as 1 or 0; cursorToEntity reads back true only for 1.
                statement.bindLong(6,c.isOngoing() ? 1 : 0);
                // Null and empty strings are both stored as SQL NULL, so an empty author reads
                // back as null; the same holds for illustrator, country and resume.
                if(c.getAuthor() != null && !c.getAuthor().isEmpty())           statement.bindString(7,c.getAuthor());
                else                                                            statement.bindNull(7);
                if(c.getIllustrator() != null && !c.getIllustrator().isEmpty()) statement.bindString(8,c.getIllustrator());
                else                                                            statement.bindNull(8);
                if(c.getCountry() != null && !c.getCountry().isEmpty())         statement.bindString(9,c.getCountry());
                else                                                            statement.bindNull(9);
                if(c.getResume() != null && !c.getResume().isEmpty())           statement.bindString(10,c.getResume());
                else                                                            statement.bindNull(10);

                statement.execute();

                // BookDao.add opens a transaction nested in this one. If any book fails, the
                // exception propagates, this transaction is not marked successful, and the
                // collection rows roll back too.
                bookDao.add(c.getBooks());
            }
            statement.close();
            // Reached only after every collection and its books were inserted; otherwise
            // endTransaction in the finally block rolls everything back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        Log.d(LOG_TAG,"END: BULK INSERT COLLECTION");
        return true;
    }

    @Override
    public boolean delete(Collection entity) {
        int rowDeleted;
        try {
            database.beginTransaction();
            // The result reflects only the collection row. Books with this collection id are still
            // deleted when no collection row matched, and false is returned.
            rowDeleted = this.delete(TABLE, _ID + "= ?", new String[]{Long.toString(entity.getId())});
            bookDao.deleteAllCollectionBook(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return rowDeleted > 0;
    }

    @Override
    public void deleteAll() {
        Log.d(LOG_TAG,"START : DELETING ALL COLLECTIONS AND BOOKS");
        // Books are removed before the collections they reference.
        bookDao.deleteAll();
        this.delete(TABLE, null, null);
        Log.d(LOG_TAG,"END : DELETE ALL BOOKS");
    }

    /*
     * HELPER METHODS
     */
    @Override
    protected Collection cursorToEntity(Cursor cursor) {
        Collection data = new Collection();
        int idIndex = cursor.getColumnIndexOrThrow(_ID);
        data.setId(cursor.getInt(idIndex));
        int columnIndex = cursor.getColumnIndexOrThrow(COLUMN_TITLE);
        data.setTitle(cursor.getString(columnIndex));
        int asciiIndex = cursor.getColumnIndexOrThrow(COLUMN_TITLE_ASCII);
        data.setAsciiTitle(cursor.getString(asciiIndex));

        //Optional checks
        columnIndex = cursor.getColumnIndex(COLUMN_YEAR);            if(columnIndex != -1) data.setYear(cursor.getInt(columnIndex));
        columnIndex = cursor.getColumnIndex(COLUMN_VOLUMES);         if(columnIndex != -1) data.setVolumes(cursor.getInt(columnIndex));
        columnIndex = cursor.getColumnIndex(COLUMN_ON_GOING);        if(columnIndex != -1) data.setOngoing(cursor.getInt(columnIndex) == 1);
        columnIndex = cursor.getColumnIndex(COLUMN_WRITER);          if(columnIndex != -1) data.setAuthor(cursor.getString(columnIndex));
        columnIndex = cursor.getColumnIndex(COLUMN_ILLUSTRATOR);     if(columnIndex != -1) data.setIllustrator(cursor.getString(columnIndex));
        columnIndex = cursor.getColumnIndex(COLUMN_COUNTRY);         if(columnIndex != -1) data.setCountry(cursor.getString(columnIndex));
        columnIndex = cursor.getColumnIndex(COLUMN_RESUME);          if(columnIndex != -1) data.setResume(cursor.getString(columnIndex));

        return data;
    }

    /**
     * Sets each book's back reference to the collection whose list holds it, replacing any earlier
     * value.
     */
    private void ensureObjectDependencies(List<Collection> entities) {
        for(Collection c : entities) {
            for(Book b : c.getBooks()) {
                b.setCollection(c);
            }
        }
    }

    public List<Collection> fetchAllLike(String title) {
        List<Collection> dataList = new ArrayList<>();
        // Wraps the text for a substring match on the ASCII title: "one" becomes "%one%" and
        // matches any title containing it. % or _ inside the text act as wildcards, and a null
        // title becomes the literal text "%null%".
        String likeValue = "%" + title + "%";
        long start,end;

        start = System.currentTimeMillis();

        cursor = query(TABLE,COLUMNS,COLUMN_TITLE_ASCII + " LIKE ?",new String[] { likeValue },COLUMN_TITLE_ASCII + " ASC");

        end = System.currentTimeMillis();
        // Logs in milliseconds the time spent in the query call alone, separately from the row
        // mapping timed next.
        Log.d(LOG_TAG,"fetchAllLike: SQL : " + (end - start));
        start = System.currentTimeMillis();

        while(cursor.moveToNext()) {
            dataList.add(cursorToEntity(cursor));
        }
        cursor.close();

        end = System.currentTimeMillis();
        Log.d(LOG_TAG, "fetchAllLike: OBJECTS : " + (end - start));
        start = System.currentTimeMillis();



        end = System.currentTimeMillis();
        Log.d(LOG_TAG, "fetchAllLike: SORT : " + (end - start));

        return dataList;
    }
}
