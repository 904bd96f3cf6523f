/*
 * Replaces one stored collection on a background thread by deleting it and then adding it again
 * through the injected DAO.
 */
package net.cyrebex.cyrebex_next.ui;

import android.os.AsyncTask;

import javax.inject.Inject;

import net.cyrebex.cyrebex_next.model.Collection;
import net.cyrebex.cyrebex_next.model.dao.collection.CollectionDao;

public class AsyncCollectionUpdater extends AsyncTask<Collection, Void, Void> {


    @Inject
    public AsyncCollectionUpdater(CollectionDao collectionDao) {
        this.collectionDao = collectionDao;
    }

    private final CollectionDao collectionDao;

    /**
     * Only the first argument is used, so execute() needs at least one collection, and any extra
     * arguments are ignored.
     */
    @Override
    protected Void doInBackground(Collection... collection) {
        /** updating & caching the data */
        collectionDao.delete(collection[0]);
        collectionDao.add(collection[0]);
        return null;
    }


}
