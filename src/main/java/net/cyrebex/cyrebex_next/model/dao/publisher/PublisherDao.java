/*
 * Data-access object for Publisher entities, extending DbContentProvider with a given
 * SQLiteDatabase and sharing the publisher table's names and SQL through IPublisherDao. A shared
 * instance can be kept in the static INSTANCE field through getInstance.
 */
package net.cyrebex.cyrebex_next.model.dao.publisher;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import net.cyrebex.cyrebex_next.model.Publisher;
import net.cyrebex.cyrebex_next.model.dao.AbstractDao;
import net.cyrebex.cyrebex_next.model.dao.DbContentProvider;

public class PublisherDao extends DbContentProvider<Publisher> implements AbstractDao<Publisher>, IPublisherDao {

    public static PublisherDao INSTANCE;

    /**
     * Hands the database to DbContentProvider.
     */
    public PublisherDao(SQLiteDatabase mDb) {
        super(mDb);
    }

    @Override
    protected Publisher cursorToEntity(Cursor cursor) {
        return null;
    }

    /**
     * Creates the instance on the first call only; after that it returns the stored instance
     * whatever database is passed.
     */
    public PublisherDao getInstance(SQLiteDatabase mDb) {

        if (INSTANCE == null) {
            INSTANCE = new PublisherDao(mDb);
        }

        return INSTANCE;

    }

    @Override
    public Publisher fetchById(long id) {
        return null;
    }

    @Override
    public List<Publisher> fetchAll() {
        return null;
    }

    @Override
    public Publisher add(Publisher publisher) {
        return null;
    }

    @Override
    public boolean add(List<Publisher> entityList) {
        return false;
    }

    @Override
    public boolean delete(Publisher publisher) {
        return false;
    }

    @Override
    public void deleteAll() {

    }
}
