/*
 * Holds the name, columns and SQL for the user_book table, which keeps one row per book id with
 * 0/1 read and owned flags. The create statement makes only book_id, and the ALTER statements add
 * the two flag columns with default 0. The select, count and delete statements join or filter
 * through the book table's _id and collection_id columns, and their single ? takes a collection
 * id.
 */
package net.cyrebex.cyrebex_next.model.dao.user_book;

/**
 * Package-private, so only code in the user_book package, such as UserBookDao, can use these
 * constants.
 */
@SuppressWarnings("JavaDoc")
interface IUserBookDao {

    String TABLE = "user_book";

    String COLUMN_BOOK_ID = "book_id";
    String COLUMN_BOOK_READ = "read";
    String COLUMN_BOOK_OWNED = "owned";

    /**
     * Used as the projection in UserBookDao.fetchById, whose mapper reads these columns by name.
     */
    String[] COLUMNS = { COLUMN_BOOK_ID, COLUMN_BOOK_READ, COLUMN_BOOK_OWNED };

    /**
     * book_id as INTEGER PRIMARY KEY allows one row per book and also serves as the SQLite rowid.
     */
    String SQL_CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS "
                    + TABLE +
                    "( " + COLUMN_BOOK_ID + " INTEGER PRIMARY KEY " +
                    ")";

    /**
     * This sql statement selects book entities joined with user book data on it
     */
    String SQL_SELECT_ALL =
            "SELECT "
                    + TABLE + "." + COLUMN_BOOK_ID + ", " +
                    TABLE + "." + COLUMN_BOOK_READ + ", " +
                    TABLE + "." + COLUMN_BOOK_OWNED + ", " +
                    "book" + "." + "collection_id" +
                    " FROM " + TABLE + " JOIN " + "book" +
                    " ON " + TABLE + "." + COLUMN_BOOK_ID + " = " + "book" + "." + "_id";

    /**
     * This sql statement selects book ids joined with user book data filtered by passed collection id
     */
    String SQL_SELECT_BY_COLLECTION =
            "SELECT "
                    + COLUMN_BOOK_ID + ", " +
                    COLUMN_BOOK_READ + ", " +
                    COLUMN_BOOK_OWNED +
                    " FROM " + TABLE +
                    " JOIN " + "book" +
                    " ON " + TABLE + "." + COLUMN_BOOK_ID + " = " + "book" + "." + "_id" +
                    " WHERE " + "book" + "." + "collection_id" + " = ?";


    /**
     * Counts amount of user books for certain collection
     */
    String SQL_COUNT_BY_COLLECTION =
            "SELECT COUNT(" + COLUMN_BOOK_ID + ")" +
                    " FROM " + TABLE +
                    " JOIN " + "book" +
                    " ON " + TABLE + "." + COLUMN_BOOK_ID + " = " + "book" + "." + "_id" +
                    " WHERE " + "book" + "." + "collection_id" + " = ?";


    /**
     * This sql statement deletes the user books of the passed collection id
     */
    String SQL_DELETE_BY_COLLECTION =
            "DELETE FROM " + TABLE
                    + " WHERE " + COLUMN_BOOK_ID + " IN ( " +
                    "SELECT " + "book" + "." + "_id" + " FROM " + "book"
                    + " WHERE "
                    + "book" + "." + "collection_id" + " = ? )";


    /**
     * Rows created before this column existed read as 0, which means unread.
     */
    String SQL_ALTER_ADD_READ_COLUMN =
            "ALTER TABLE " +
                    TABLE + " ADD " + COLUMN_BOOK_READ + " INTEGER(1) DEFAULT 0";

    /**
     * Rows created before this column existed read as 0, which means not owned.
     */
    String SQL_ALTER_ADD_OWNED_COLUMN =
            "ALTER TABLE " +
                    TABLE + " ADD " + COLUMN_BOOK_OWNED + " INTEGER(1) DEFAULT 0";

    /**
     * With no WHERE clause, this sets owned to 1 on every row.
     */
    String SQL_SET_OWNED_BOOK_UPGRADE =
            "UPDATE " + TABLE + " SET " + IUserBookDao.COLUMN_BOOK_OWNED + " = 1";

    /**
     * Placeholders are book_id, read and owned in that order; UserBookDao binds them by index.
     */
    String SQL_BULK_INSERT =
            "INSERT INTO "
                    + TABLE
                    + "( " + COLUMN_BOOK_ID + ", " + COLUMN_BOOK_READ + ", " + COLUMN_BOOK_OWNED + " ) "
                    + "VALUES( ?, ?, ? )";

}
