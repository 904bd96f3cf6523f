/*
 * Data-access object for CollectionPublisher entities over the collection_publishers link table,
 * extending DbContentProvider with a given SQLiteDatabase and taking its table and column names
 * from ICollectionPublisherDao. One shared instance can be kept in the static INSTANCE field
 * through getInstance.
 */
package net.cyrebex.cyrebex_next.model.dao.collection_publisher;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import net.cyrebex.cyrebex_next.model.CollectionPublisher;
import net.cyrebex.cyrebex_next.model.dao.AbstractDao;
import net.cyrebex.cyrebex_next.model.dao.DbContentProvider;

public class CollectionPublisherDao extends DbContentProvider<CollectionPublisher> implements AbstractDao<CollectionPublisher>, ICollectionPublisherDao {

    /**
     * Holds the instance created by the first getInstance call, and is null until then.
     */
    public static CollectionPublisherDao INSTANCE;

    public CollectionPublisherDao(SQLiteDatabase mDb) {
        super(mDb);
    }

    @Override
    protected CollectionPublisher cursorToEntity(Cursor cursor) {
        return null;
    }

    /**
     * Builds the instance on the first call only; later calls return that instance and ignore
     * their database argument.
     */
    public CollectionPublisherDao getInstance(SQLiteDatabase mDb) {

        if (INSTANCE == null) {
            INSTANCE = new CollectionPublisherDao(mDb);
        }

        return INSTANCE;

    }

    @Override
    public CollectionPublisher fetchById(long id) {
        return null;
    }

    @Override
    public List<CollectionPublisher> fetchAll() {
        return null;
    }

    @Override
    public CollectionPublisher add(CollectionPublisher collectionPublisher) {
        return null;
    }

    @Override
    public boolean add(List<CollectionPublisher> entityList) {
        return false;
    }

    @Override
    public boolean delete(CollectionPublisher collectionPublisher) {
        return false;
    }

    @Override
    public void deleteAll() {

    }
}
