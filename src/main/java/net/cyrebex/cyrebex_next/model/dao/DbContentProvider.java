/*
 * Base class for entity providers, built on one SQLiteDatabase handed in by the subclass. It wraps
 * insert, query, raw query, update and delete, and leaves cursorToEntity to subclasses to turn the
 * current cursor row into a T.
 */
package net.cyrebex.cyrebex_next.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Arrays;

public abstract class DbContentProvider<T> {

    private static final String LOG_TAG = "DB CONTENT PROVIDER";

    protected SQLiteDatabase database;

    protected DbContentProvider(SQLiteDatabase database) {
        this.database = database;
    }

    public long insert(String table, ContentValues contentValues) {
        // Returns the new row id, or -1 when SQLite reports an insert error.
        return database.insert(table, null, contentValues);
    }

    public Cursor query(String table, String[] fields, String where, String[] whereArgs, String sortOrder) {
        // Passes no grouping or having clauses. A null sortOrder leaves the row order to SQLite.
        return database.query(table, fields, where, whereArgs, null, null, sortOrder);
    }

    public Cursor rawQuery(String query, String[] whereArgs) {
        Log.d(LOG_TAG, "rawQuery: " + query + " | args: " + Arrays.toString(whereArgs));
        // whereArgs are bound to the query's placeholders rather than spliced into the SQL text.
        return database.rawQuery(query, whereArgs);
    }

    protected abstract T cursorToEntity(Cursor cursor);

    public int delete(String table, String where, String[] whereArgs) {
        // Returns the number of rows deleted. A null where clause deletes every row in the table.
        return database.delete(table, where, whereArgs);
    }

    public int update(String table, ContentValues contentValues, String where, String[] whereArgs) {
        Log.d(LOG_TAG, "update: " + where + " - " + Arrays.toString(whereArgs));
        // Returns the number of rows changed.
        return database.update(table, contentValues, where, whereArgs);
    }

}
