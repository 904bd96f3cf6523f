/*
 * Names the release_date table and its columns, and holds its create and drop SQL.
 */
package net.cyrebex.cyrebex_next.model.dao.release_date;

public interface IReleaseDateDao {

    String TABLE = "release_date";

    String COLUMN_BOOK_ID = "book_id";
    String COLUMN_DATE = "date";
    String COLUMN_COUNTRY = "country";

    String[] COLUMNS = { COLUMN_BOOK_ID, COLUMN_DATE, COLUMN_COUNTRY };

    /**
     * The key (book_id, country) allows one date per book and country, and book_id refers to
     * book._id; dates are stored as TEXT.
     */
    String SQL_CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS "
                    + TABLE + "( "
                    + COLUMN_BOOK_ID + " INTEGER, " +
                    COLUMN_COUNTRY + " TEXT, " +
                    COLUMN_DATE + " TEXT, " +
                    "PRIMARY KEY(" + COLUMN_BOOK_ID + ", " + COLUMN_COUNTRY + "), " +
                    "FOREIGN KEY(" + COLUMN_BOOK_ID + ")" + "REFERENCES book(_id))";

    String SQL_TABLE_DELETE =
            "DROP TABLE " + TABLE + ";";
}
