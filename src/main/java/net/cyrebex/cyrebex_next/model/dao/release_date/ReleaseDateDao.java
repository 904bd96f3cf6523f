/*
 * Data-access object for ReleaseDate entities, extending DbContentProvider with a given
 * SQLiteDatabase and taking the release_date table's names and SQL from IReleaseDateDao. A shared
 * instance can be kept in the static INSTANCE field through getInstance.
 */
package net.cyrebex.cyrebex_next.model.dao.release_date;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import net.cyrebex.cyrebex_next.model.ReleaseDate;
import net.cyrebex.cyrebex_next.model.dao.AbstractDao;
import net.cyrebex.cyrebex_next.model.dao.DbContentProvider;

public class ReleaseDateDao extends DbContentProvider<ReleaseDate> implements AbstractDao<ReleaseDate>, IReleaseDateDao {

    /**
     * Null until getInstance first runs; after that it keeps the first instance.
     */
    public static ReleaseDateDao INSTANCE;

    public ReleaseDateDao(SQLiteDatabase mDb) {
        super(mDb);
    }

    @Override
    protected ReleaseDate cursorToEntity(Cursor cursor) {
        return null;
    }

    /**
     * Only the first call builds an instance; later calls return it and leave their database
     * argument unused.
     */
    public ReleaseDateDao getInstance(SQLiteDatabase mDb) {

        if (INSTANCE == null) {
            INSTANCE = new ReleaseDateDao(mDb);
        }

        return INSTANCE;

    }

    @Override
    public ReleaseDate fetchById(long id) {
        return null;
    }

    @Override
    public List<ReleaseDate> fetchAll() {
        return null;
    }

    @Override
    public ReleaseDate add(ReleaseDate releaseDate) {
        return null;
    }

    @Override
    public boolean add(List<ReleaseDate> entityList) {
        return false;
    }

    @Override
    public boolean delete(ReleaseDate releaseDate) {
        return false;
    }

    @Override
    public void deleteAll() {

    }
}
