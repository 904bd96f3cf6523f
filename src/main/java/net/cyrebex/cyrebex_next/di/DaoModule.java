/*
 * Supplies a writable SQLite database and the four DAOs built on it. Each method is @Singleton, so
 * within one component every DAO receives the same database object, and each DAO is created only
 * once.
 */
package net.cyrebex.cyrebex_next.di;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import net.cyrebex.cyrebex_next.model.dao.DatabaseHelper;
import net.cyrebex.cyrebex_next.model.dao.book.BookDao;
import net.cyrebex.cyrebex_next.model.dao.collection.CollectionDao;
import net.cyrebex.cyrebex_next.model.dao.user_book.UserBookDao;
import net.cyrebex.cyrebex_next.model.dao.user_collection.UserCollectionDao;

@Module
public class DaoModule {

    /**
     * Every DAO method below takes this database, so the first request for any DAO triggers the
     * DatabaseHelper lookup.
     */
    @Provides
    @Singleton
    public SQLiteDatabase sqLiteDatabase(Context context){
        return DatabaseHelper.getInstance(context).getWritableDatabase();
    }

    @Provides
    @Singleton
    public CollectionDao collectionDao(SQLiteDatabase database){
        return new CollectionDao(database);
    }

    @Provides
    @Singleton
    public BookDao bookDao(SQLiteDatabase database){
        return new BookDao(database);
    }

    @Provides
    @Singleton
    public UserBookDao userBookDao(SQLiteDatabase sqLiteDatabase){
        return new UserBookDao(sqLiteDatabase);
    }

    @Provides
    @Singleton
    public UserCollectionDao userCollectionDao(SQLiteDatabase sqLiteDatabase){
        return new UserCollectionDao(sqLiteDatabase);
    }

}
