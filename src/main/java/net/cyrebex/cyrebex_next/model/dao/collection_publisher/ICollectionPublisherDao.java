/*
 * Holds the table name, columns and create/drop SQL for a table that pairs collection ids with
 * publisher ids.
 */
package net.cyrebex.cyrebex_next.model.dao.collection_publisher;

public interface ICollectionPublisherDao {

    String TABLE = "collection_publishers";
    String COLUMN_COLLECTION_ID = "collection_id";
    String COLUMN_PUBLISHER_ID = "publisher_id";

    String[] COLUMNS = { COLUMN_COLLECTION_ID, COLUMN_PUBLISHER_ID };

    /**
     * The composite primary key stores each collection-publisher pair at most once.
     */
    String SQL_CREATE_TABLE =
        "CREATE TABLE IF NOT EXISTS collection_publishers ( collection_id INTEGER, publisher_id INTEGER, PRIMARY KEY(collection_id, publisher_id) )";

    String SQL_TABLE_DELETE =
        "DROP TABLE collection_publishers;";

}
