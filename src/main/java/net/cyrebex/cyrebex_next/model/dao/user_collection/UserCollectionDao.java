/*
 * Reads and writes user_collection rows through the SQL in IUserCollectionDao and the query,
 * insert, update and delete helpers of DbContentProvider, and turns cursor rows into
 * UserCollection objects. Lookups join to the collection table, so a row whose collection row is
 * absent is never found. add and updateFavStatus return the row as fetchById reads it back. The
 * injected UserBookDao supplies the book counts and deletions that decide when a row is removed.
 */
package net.cyrebex.cyrebex_next.model.dao.user_collection;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.cyrebex.cyrebex_next.CyrebexApplication;
import net.cyrebex.cyrebex_next.model.Collection;
import net.cyrebex.cyrebex_next.model.UserCollection;
import net.cyrebex.cyrebex_next.model.dao.AbstractDao;
import net.cyrebex.cyrebex_next.model.dao.DbContentProvider;
import net.cyrebex.cyrebex_next.model.dao.user_book.UserBookDao;

public class UserCollectionDao extends DbContentProvider<UserCollection> implements AbstractDao<UserCollection>, IUserCollectionDao {
    private static final String LOG_TAG = "USER_COLLECTION_DAO";
    @Inject protected UserBookDao userBookDao;
    /**
     * Holds the cursor of the latest query; fetchById and fetchAll each close it before returning,
     * so no cursor carries over between calls.
     */
    private Cursor cursor;

    /**
     * userBookDao is injected here, so the application component must already exist when a DAO is
     * built.
     */
    public UserCollectionDao(SQLiteDatabase db) {
        super(db);
        CyrebexApplication
                .app()
                .component()
                .inject(this);
    }

    /**
     * Returns null when no user_collection row joins a collection row with this _id. Otherwise it
     * maps only the id and the favorite flag, so title and the other collection fields stay unset.
     */
    @Override
    public UserCollection fetchById(long id) {
        Log.d(LOG_TAG, "fetchById: " + id);
        cursor = rawQuery(SQL_SELECT_BY_COLLECTION, new String[]{Long.toString(id)});

        UserCollection userCollection = null;

        if (cursor.moveToFirst()) {
            userCollection = cursorToEntity(cursor);
        }
        cursor.close();

        return userCollection;
    }

    /**
     * Returns every joined row as a UserCollection with a filled-in Collection, in ASCII-title
     * order; an empty table gives an empty list.
     */
    @Override
    public List<UserCollection> fetchAll() {
        List<UserCollection> userCollections = new ArrayList<>();

        cursor = rawQuery(SQL_SELECT_ALL, null);

        while (cursor.moveToNext()) {
            userCollections.add(cursorToEntityWithCollection(cursor));
        }
        cursor.close();

        return userCollections;
    }

    @Override
    public UserCollection add(UserCollection object) {
        Log.d(LOG_TAG, "Adding collection: " + object.getCollection().getId());

        ContentValues values = buildContentValues(object);

        long id = insert(TABLE, values);

        // The id from insert is passed on as a collection_id. In SQLite an INTEGER PRIMARY KEY
        // column is the rowid, so a returned row id names the same row.
        return fetchById(id);
    }

    @Override
    public boolean add(List<UserCollection> objects) {
        return false;
    }

    /**
     * Matches on the collection id alone and reports true when at least one row was removed; the
     * favorite flag plays no part.
     */
    @Override
    public boolean delete(UserCollection object) {
        Log.d(LOG_TAG, "delete: user collection " + object.getCollection().getId());
        return delete(TABLE, COLUMN_COLLECTION_ID + " = ? " ,
                new String[] {Integer.toString(object.getCollection().getId())}) > 0;
    }

    @Override
    public void deleteAll() {

    }

    /**
     * Because fetchById joins to collection, this is false for a row whose collection row is
     * missing.
     */
    public boolean exists(int collectionId) {
        return fetchById(collectionId) != null;
    }

    /**
     * When the collection has no user books, the row is deleted whatever its flag; otherwise
     * favorite is flipped. Example: favorite true with three user books becomes false and is
     * returned; favorite false with no books is deleted and null is returned.
     */
    public UserCollection updateFavStatus(UserCollection collection) {
        Log.d(LOG_TAG, "updateFavStatus: user collection " + collection.getCollection().getId());
        if (userBookDao.findAllByCollectionId(collection.getCollection().getId()).size() == 0) {
            delete(collection);
        } else {
            ContentValues values = new ContentValues();
            // ContentValues keeps the Boolean, which SQLite stores as 1 or 0, matching the == 1
            // test used when reading.
            values.put(COLUMN_FAVORITE, !collection.isFavorite());
            update(TABLE, values, COLUMN_COLLECTION_ID + " = ? " ,
                    new String[] {Integer.toString(collection.getCollection().getId())});
        }

        return fetchById(collection.getCollection().getId());
    }

    protected ContentValues buildContentValues(UserCollection userCollection) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_COLLECTION_ID, userCollection.getCollection().getId());
        values.put(COLUMN_FAVORITE, userCollection.isFavorite());

        return values;
    }

    @Override
    protected UserCollection cursorToEntity(Cursor cursor) {
        UserCollection userCollection = new UserCollection();

        int columnIndex;

        columnIndex = cursor.getColumnIndexOrThrow(COLUMN_COLLECTION_ID);
        if (columnIndex != -1) {
            userCollection.setCollection(new Collection(cursor.getInt(columnIndex)));
        }

        columnIndex = cursor.getColumnIndex(COLUMN_FAVORITE);
        if (columnIndex != -1) {
            userCollection.setFavorite(cursor.getInt(columnIndex) == 1);
        }

        return userCollection;
    }

    /**
     * Reads by column position, so it only fits rows shaped by SQL_SELECT_ALL.
     */
    private UserCollection cursorToEntityWithCollection(Cursor cursor) {
        UserCollection userCollection = new UserCollection();
        Collection collection = new Collection();

        int collectionId = cursor.getInt(0);
        boolean favorite = cursor.getInt(1) == 1;
        String title = cursor.getString(2);
        String asciiTitle = cursor.getString(3);
        int volumes = cursor.getInt(4);

        collection.setId(collectionId);
        collection.setTitle(title);
        collection.setAsciiTitle(asciiTitle);
        collection.setVolumes(volumes);

        userCollection.setFavorite(favorite);
        userCollection.setCollection(collection);

        return userCollection;
    }

    /**
     * Removes all user books of the collection, then the row itself unless it is a favorite;
     * nothing happens when no row is found.
     */
    public void deleteAllBooks(int collectionId) {
        UserCollection userCollection = fetchById(collectionId);

        if (userCollection != null) {
            userBookDao.deleteAllByCollectionId(collectionId);

            if (!userCollection.isFavorite()) {
                delete(userCollection);
            }
        }
    }

    /**
     * Unlike delete, it needs no loaded entity and returns nothing about how many rows were
     * removed.
     */
    public void deleteByCollectionId(int collectionId) {
        delete(TABLE, COLUMN_COLLECTION_ID + " = ?", new String[]{Integer.toString(collectionId)});
    }
}
