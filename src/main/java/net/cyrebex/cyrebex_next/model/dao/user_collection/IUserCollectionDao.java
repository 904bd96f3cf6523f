/*
 * Holds the table name, column names and SQL for the user_collection table, which marks a
 * collection by its id and keeps a favorite flag as an integer, for UserCollectionDao to run. The
 * queries join to the collection table and name its _id column without a table prefix.
 */
package net.cyrebex.cyrebex_next.model.dao.user_collection;

public interface IUserCollectionDao {
    String TABLE = "user_collection";

    String COLUMN_COLLECTION_ID = "collection_id";

    String COLUMN_FAVORITE = "favorite";

    String[] COLUMNS = {COLUMN_COLLECTION_ID, COLUMN_FAVORITE};

    String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE + "( "
                              + COLUMN_COLLECTION_ID + " INTEGER PRIMARY KEY,"
                              + COLUMN_FAVORITE + " INTEGER(1)"
                              + " )";

    /**
     * UserCollectionDao reads the five selected columns by position 0 to 4, so their order here
     * must match that mapping; rows come back sorted by the ASCII title.
     */
    String SQL_SELECT_ALL = "SELECT " + TABLE + "." + COLUMN_COLLECTION_ID + ", "
            + TABLE + "." + COLUMN_FAVORITE + ", " + "collection" + "." + "title" + ", " +
            "collection" + "." + "title_ascii" + ", " +
            "collection" + "." + "volumes" +
            " FROM " + TABLE + " JOIN " + "collection" + " ON " + TABLE + "." + COLUMN_COLLECTION_ID + " = " + "_id" + " ORDER BY " + "collection" + "." + "title_ascii";

    String SQL_SELECT_BY_COLLECTION = "SELECT " + COLUMN_COLLECTION_ID + ", " + COLUMN_FAVORITE + " FROM " + TABLE
            + " JOIN " + "collection" + " ON " + TABLE + "." + COLUMN_COLLECTION_ID
            + " = " + "_id"
            + " WHERE " + "_id" + " = ?";

    String SQL_TABLE_DELETE = "DROP TABLE " + TABLE + ";";
}
