/*
 * Names the collection table and its columns, taking _ID from BaseColumns, and holds the SQL to
 * create, alter, fill and query it. CollectionDao uses COLUMNS as the projection for its own
 * queries and SQL_BULK_INSERT for every write.
 */
package net.cyrebex.cyrebex_next.model.dao.collection;

import android.provider.BaseColumns;

public interface ICollectionDao extends BaseColumns {
    String TABLE = "collection";
    String COLUMN_TITLE = "title"; //TEXT
    String COLUMN_TITLE_ASCII = "title_ascii";
    String COLUMN_YEAR  = "year";  //INTEGER
    String COLUMN_VOLUMES = "volumes"; //INTEGER
    String COLUMN_ON_GOING = "ongoing"; //INTEGER

    String COLUMN_WRITER = "writer"; //TEXT
    String COLUMN_ILLUSTRATOR = "illustrator"; //TEXT
    String COLUMN_COUNTRY = "country"; //TEXT
    String COLUMN_RESUME = "resume"; //TEXT

    /**
     * cursorToEntity looks columns up by name, so this order only sets the projection, not the
     * mapping.
     */
    String[] COLUMNS = new String[] {
            _ID,
            COLUMN_TITLE,
            COLUMN_TITLE_ASCII,
            COLUMN_YEAR,
            COLUMN_VOLUMES,
            COLUMN_ON_GOING,
            COLUMN_WRITER,
            COLUMN_ILLUSTRATOR,
            COLUMN_COUNTRY,
            COLUMN_RESUME
    };

    //SQL
    String SQL_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE + "(" +
            _ID            + " INTEGER PRIMARY KEY, " +
            COLUMN_TITLE   + " TEXT NOT NULL, "       +
            COLUMN_YEAR    + " INTEGER(4), "               +
            COLUMN_VOLUMES + " INTEGER, "             +
            COLUMN_ON_GOING + " INTEGER(1), "         +
            COLUMN_WRITER  + " TEXT, " +
            COLUMN_ILLUSTRATOR + " TEXT, " +
            COLUMN_COUNTRY + " TEXT, " +
            COLUMN_RESUME + " TEXT " +
            ")";

    String SQL_TABLE_DELETE = "DROP TABLE " + TABLE + ";";
    /**
     * The ten placeholders follow this column list, matching bind indexes 1 to 10 in
     * CollectionDao.add.
     */
    String SQL_BULK_INSERT  = "INSERT INTO collection (_id, title, title_ascii, year, volumes, ongoing, writer, illustrator, country, resume ) VALUES (?,?,?,?,?,?,?,?,?,?);";
    String SQL_COLLECTION_WITH_BOOKS_BY_ID = "";
    /**
     * The join keeps only collections with a user_collection row.
     */
    String SQL_SELECT_COLLECTION_BY_USER_COLLECTIONS = "SELECT _id, title, volumes, writer FROM collection JOIN user_collection ON user_collection.collection_id = collection._id;";
    /**
     * The wildcards are concatenated in SQL, so the caller binds the bare title.
     */
    String SQL_SELECT_COLLECTION_LIKE = "SELECT _id, title, volumes, writer FROM collection WHERE title LIKE '%' || ? || '%';";

    /**
     * The create statement has no title_ascii column; this statement adds it, and the bulk insert,
     * the ordering by ASCII title and fetchAllLike all use it.
     */
    String SQL_ALTER_ADD_ASCII_TITLE = "ALTER TABLE " + TABLE + " ADD " + COLUMN_TITLE_ASCII + " VARCHAR(255)";
}
