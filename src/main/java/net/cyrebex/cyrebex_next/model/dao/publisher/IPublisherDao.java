/*
 * Defines the publisher table's name, columns and create/drop SQL; _ID comes from BaseColumns,
 * which gives the standard Android _id column.
 */
package net.cyrebex.cyrebex_next.model.dao.publisher;

import android.provider.BaseColumns;

public interface IPublisherDao extends BaseColumns {

    String TABLE = "publisher";
    String COLUMN_NAME = "name";
    String COLUMN_COUNTRY = "country";

    String[] COLUMNS = { _ID, COLUMN_NAME, COLUMN_COUNTRY };

    /**
     * name and country are NOT NULL, so inserting a row without either one fails.
     */
    String SQL_CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS "
                    + TABLE +
                    " ( " +
                    _ID + " INTEGER PRIMARY KEY, " +
                    COLUMN_NAME + " TEXT NOT NULL, " +
                    COLUMN_COUNTRY + " TEXT NOT NULL " +
                    " ) ";

    String SQL_TABLE_DELETE =
            "DROP TABLE "
                    + TABLE +
                    ";";

}
