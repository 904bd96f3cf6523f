/*
 * Names the book table and its columns, taking _ID from BaseColumns, and holds the SQL that
 * BookDao uses to create, read, insert into and drop it.
 */
package net.cyrebex.cyrebex_next.model.dao.book;

import android.provider.BaseColumns;

public interface IBookDao extends BaseColumns {
    String TABLE = "book";

    String COLUMN_COLLECTION_ID = "collection_id";
    String COLUMN_TITLE = "title";
    String COLUMN_VOLUME = "volume";

    String[] COLUMNS = new String[] { _ID, COLUMN_COLLECTION_ID, COLUMN_TITLE, COLUMN_VOLUME };

    String SQL_CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE + " (" +
                    _ID + " INTEGER PRIMARY KEY, " +
                    COLUMN_COLLECTION_ID + " INTEGER, " +
                    COLUMN_TITLE + " TEXT, " +
                    COLUMN_VOLUME + " INTEGER, " +
                    "FOREIGN KEY(collection_id) REFERENCES collection(_id)" +
                    " )";

    /**
     * Selects volume twice and no title, so cursorToEntity leaves titles unset for these rows.
     */
    String SQL_SELECT_BOOK_BY_USER_BOOKS = "SELECT _id, collection_id, volume, volume FROM book JOIN user_book ON book._id = user_book.book_id;";

    String SQL_TABLE_DELETE = "DROP TABLE book;";

    /**
     * Has no column list, so values bind in the table's declared order: _id, collection_id, title,
     * volume.
     */
    String SQL_BULK_INSERT = "INSERT INTO book VALUES(?,?,?,?);";


}
