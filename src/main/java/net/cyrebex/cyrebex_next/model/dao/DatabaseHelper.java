/*
 * Owns the app's SQLite schema through a single shared helper that opens the database by name and
 * version. On first creation it builds all tables; on a version change it rebuilds the catalog
 * tables. Collection, book, publisher, release_date and collection_publishers are dropped and
 * recreated on upgrade, while user_book and user_collection keep their rows. Columns on user_book
 * and collection are added by ALTER TABLE after the CREATE statements in both paths.
 */
package net.cyrebex.cyrebex_next.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String LOG_TAG = "DATABASE_HELPER";
    private static final String DATABASE_NAME = "CYREBEX-NEXT.DB";
    /**
     * Raising this value makes existing installs run onUpgrade. The title_ascii step there runs
     * only when the new version is at least 20.
     */
    private static final int DATABASE_VERSION = 20;

    private static DatabaseHelper INSTANCE;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static DatabaseHelper getInstance(Context context) {
        if (INSTANCE == null) {
            // Uses the application context so the shared helper does not keep a short-lived
            // Activity or Service context alive.
            INSTANCE = new DatabaseHelper(context.getApplicationContext());
        }
        return INSTANCE;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(LOG_TAG, "CREATE DATABASE");

        // Holds catalog data for each collection. The title_ascii column is added by a later ALTER
        // rather than here.
        final String createCollectionTable = "CREATE TABLE IF NOT EXISTS collection(" +
                "_id INTEGER PRIMARY KEY, " +
                "title TEXT NOT NULL, " +
                "year INTEGER(4), " +
                "volumes INTEGER, " +
                "ongoing INTEGER(1), " +
                "writer TEXT, " +
                "illustrator TEXT, " +
                "country TEXT, " +
                "resume TEXT )";
        db.execSQL(createCollectionTable);

        final String createBookTable = "CREATE TABLE IF NOT EXISTS book (" +
                "_id INTEGER PRIMARY KEY, " +
                "collection_id INTEGER, " +
                "title TEXT, " +
                "volume INTEGER, " +
                "FOREIGN KEY(collection_id) REFERENCES collection(_id) " +
                ")";
        db.execSQL(createBookTable);

        final String createPublisherTable = "CREATE TABLE IF NOT EXISTS publisher ( " +
                "_id INTEGER PRIMARY KEY, " +
                "name TEXT NOT NULL, " +
                "country TEXT NOT NULL " +
                " ) ";
        db.execSQL(createPublisherTable);

        // The composite key allows one date per book per country, matching the fields of
        // ReleaseDate.
        final String createReleaseDateTable = "CREATE TABLE IF NOT EXISTS release_date(" +
                " book_id INTEGER, " +
                "country TEXT, " +
                "date TEXT, " +
                "PRIMARY KEY(book_id, country), " +
                "FOREIGN KEY(book_id)REFERENCES book(_id)" +
                ")";
        db.execSQL(createReleaseDateTable);

        // Starts with only the book id. The read and owned columns come from the ALTER statements
        // below, and both default to 0.
        final String createUserBookTable = "CREATE TABLE IF NOT EXISTS user_book( " +
                "book_id INTEGER PRIMARY KEY " +
                ")";
        db.execSQL(createUserBookTable);

        final String createUserCollectionTable = "CREATE TABLE IF NOT EXISTS user_collection( " +
                "collection_id INTEGER PRIMARY KEY," +
                "favorite INTEGER(1) " +
                ")";
        db.execSQL(createUserCollectionTable);

        final String createCollectionsPublishers = "CREATE TABLE IF NOT EXISTS collection_publishers ( " +
                "collection_id INTEGER, " +
                "publisher_id INTEGER, " +
                "PRIMARY KEY(collection_id, publisher_id) " +
                ")";
        db.execSQL(createCollectionsPublishers);

        // These ALTERs run without guards because onCreate runs only on a new, empty database,
        // where the columns cannot already exist.
        final String alterUserBookReadTable = "ALTER TABLE user_book ADD read INTEGER(1) DEFAULT 0";
        db.execSQL(alterUserBookReadTable);

        final String alterUserBookOwnedTable = "ALTER TABLE user_book ADD owned INTEGER(1) DEFAULT 0";
        db.execSQL(alterUserBookOwnedTable);

        final String alterCollectionTitleAsciiTable = "ALTER TABLE collection ADD title_ascii VARCHAR(255)";
        db.execSQL(alterCollectionTitleAsciiTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(LOG_TAG, "UPDATE DATABASE VERSION FROM " + oldVersion + " TO " + newVersion);
        // Only the catalog tables are dropped. user_book and user_collection are left in place, so
        // the user's library survives an upgrade while catalog rows are discarded.
        db.execSQL("DROP TABLE collection;");
        db.execSQL("DROP TABLE book;");
        db.execSQL("DROP TABLE publisher;");
        db.execSQL("DROP TABLE release_date;");
        db.execSQL("DROP TABLE collection_publishers;");

        final String createCollectionTable = "CREATE TABLE IF NOT EXISTS collection(" +
                "_id INTEGER PRIMARY KEY, " +
                "title TEXT NOT NULL, " +
                "year INTEGER(4), " +
                "volumes INTEGER, " +
                "ongoing INTEGER(1), " +
                "writer TEXT, " +
                "illustrator TEXT, " +
                "country TEXT, " +
                "resume TEXT )";
        db.execSQL(createCollectionTable);

        final String createBookTable = "CREATE TABLE IF NOT EXISTS book (" +
                "_id INTEGER PRIMARY KEY, " +
                "collection_id INTEGER, " +
                "title TEXT, " +
                "volume INTEGER, " +
                "FOREIGN KEY(collection_id) REFERENCES collection(_id) " +
                ")";
        db.execSQL(createBookTable);

        final String createPublisherTable = "CREATE TABLE IF NOT EXISTS publisher ( " +
                "_id INTEGER PRIMARY KEY, " +
                "name TEXT NOT NULL, " +
                "country TEXT NOT NULL " +
                " ) ";
        db.execSQL(createPublisherTable);

        final String createReleaseDateTable = "CREATE TABLE IF NOT EXISTS release_date(" +
                " book_id INTEGER, " +
                "country TEXT, " +
                "date TEXT, " +
                "PRIMARY KEY(book_id, country), " +
                "FOREIGN KEY(book_id)REFERENCES book(_id)" +
                ")";
        db.execSQL(createReleaseDateTable);

        final String createCollectionsPublishers = "CREATE TABLE IF NOT EXISTS collection_publishers ( " +
                "collection_id INTEGER, " +
                "publisher_id INTEGER, " +
                "PRIMARY KEY(collection_id, publisher_id) " +
                ")";
        db.execSQL(createCollectionsPublishers);

        // Only databases below version 18 go through the user_book column additions; newer ones
        // skip them.
        if (oldVersion < 18) {
            updateFailedVersion(db);
        }

        // The collection table was just recreated without title_ascii, so every upgrade targeting
        // version 20 or later re-adds it. For example, going from 19 to 20 drops and recreates
        // collection, then adds the column.
        if (newVersion >= 20) {
            final String alterCollectionTitleAsciiTable = "ALTER TABLE collection ADD title_ascii VARCHAR(255)";
            db.execSQL(alterCollectionTitleAsciiTable);
        }
    }

    /**
     * Each ALTER is wrapped so that an SQLiteException, such as one from a column that already
     * exists, is swallowed and the upgrade continues.
     */
    private void updateFailedVersion(SQLiteDatabase db) {
        final String alterUserBookReadTable = "ALTER TABLE user_book ADD read INTEGER(1) DEFAULT 0";
        try {
            db.execSQL(alterUserBookReadTable);
        } catch (SQLiteException ignored) {
        }

        final String alterUserBookOwnedTable = "ALTER TABLE user_book ADD owned INTEGER(1) DEFAULT 0";
        try {
            db.execSQL(alterUserBookOwnedTable);
            // Runs only if adding owned succeeded, and marks every existing user_book row as
            // owned. If the column already existed, the ALTER throws first and the existing values
            // stay untouched.
            final String updateRecordUserBookOwnedTable = "UPDATE user_book SET owned = 1";
            db.execSQL(updateRecordUserBookOwnedTable);
        } catch (SQLiteException ignored) {
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Delegates to SQLiteOpenHelper, whose default throws, so opening the database with a
        // lower version fails.
        super.onDowngrade(db, oldVersion, newVersion);
    }
}
