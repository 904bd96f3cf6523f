/*
 * Checks the SQLite schema that DatabaseHelper creates on a fresh install, how it upgrades
 * databases written by older versions of the app, and a few CollectionDao queries. Older databases
 * are built by hand: the old tables, one collection, one book and one user mark, stamped with an
 * old version number and then closed. Opening DatabaseHelper's writable database on that file runs
 * the upgrade. The rows and columns helpers flatten query results into strings, so each
 * expectation is a single comparison.
 */
package net.cyrebex.cyrebex_next;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.cyrebex.cyrebex_next.model.Collection;
import net.cyrebex.cyrebex_next.model.dao.DatabaseHelper;
import net.cyrebex.cyrebex_next.model.dao.collection.CollectionDao;
import net.cyrebex.cyrebex_next.model.dao.collection.ICollectionDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DatabaseTest extends AppTestBase {

    /**
     * The test application's context, used for the database path and for DatabaseHelper.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each row becomes its column values joined by commas, and rows are joined by single spaces. A
     * row (101, 0, 1) gives "101,0,1", and a query with no rows gives "".
     */
    private static String rows(SQLiteDatabase db, String sql) {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                List<String> row = new ArrayList<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) row.add(cursor.getString(i));
                rows.add(String.join(",", row));
            }
        }
        return String.join(" ", rows);
    }

    private static String columns(SQLiteDatabase db, String table) {
        return rows(db, "SELECT name FROM pragma_table_info('" + table + "')");
    }

    /** A database as an older version of the app left it, holding a user's book and collection. */
    private SQLiteDatabase olderDatabase(int version, String userBookColumns, String userBook) {
        // The file name must be the one DatabaseHelper opens, so the helper finds this file and
        // upgrades it.
        File file = context.getDatabasePath("CYREBEX-NEXT.DB");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Only the tables the upgrade deals with are created. user_book takes its columns from the
        // caller, so each test can choose the layout from before or after version 18.
        db.execSQL("CREATE TABLE collection(_id INTEGER PRIMARY KEY, title TEXT NOT NULL, volumes INTEGER)");
        db.execSQL("CREATE TABLE book(_id INTEGER PRIMARY KEY, collection_id INTEGER, title TEXT, volume INTEGER)");
        db.execSQL("CREATE TABLE publisher(_id INTEGER PRIMARY KEY, name TEXT NOT NULL, country TEXT NOT NULL)");
        db.execSQL("CREATE TABLE release_date(book_id INTEGER, country TEXT, date TEXT)");
        db.execSQL("CREATE TABLE collection_publishers(collection_id INTEGER, publisher_id INTEGER)");
        db.execSQL("CREATE TABLE user_book(" + userBookColumns + ")");
        db.execSQL("CREATE TABLE user_collection(collection_id INTEGER PRIMARY KEY, favorite INTEGER(1))");
        db.execSQL("INSERT INTO collection VALUES(1, 'Akane''s Garden', 3)");
        db.execSQL("INSERT INTO book VALUES(101, 1, 'Seeds', 1)");
        db.execSQL("INSERT INTO user_book VALUES(" + userBook + ")");
        db.execSQL("INSERT INTO user_collection VALUES(1, 1)");
        // SQLiteOpenHelper compares this stored version with its own when it opens the file and
        // upgrades when the stored one is lower. The file is closed first so the helper opens it
        // afresh.
        db.setVersion(version);
        db.close();
        return DatabaseHelper.getInstance(context).getWritableDatabase();
    }

    @Test
    public void firstStartCreatesTheWholeSchema() {
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        // The helper creates version 20, and the upgrade tests expect the same number after
        // upgrading.
        assertEquals(20, db.getVersion());
        assertEquals("book_id read owned", columns(db, "user_book"));
        assertEquals("collection_id favorite", columns(db, "user_collection"));
        assertTrue(columns(db, "collection").endsWith("resume title_ascii"));
        // Excluding names that start with android hides the android_metadata table that Android
        // adds to its databases.
        assertEquals("book collection collection_publishers publisher release_date user_book user_collection",
                rows(db, "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'android%' ORDER BY name"));
    }

    @Test
    public void upgradeFromBelow18AddsReadAndOwnedAndMarksStoredBooksOwned() {
        // Before version 18, user_book held only book_id. The upgrade adds read and owned and
        // marks the stored book owned and unread, as "101,0,1" shows.
        SQLiteDatabase db = olderDatabase(17, "book_id INTEGER PRIMARY KEY", "101");
        assertEquals(20, db.getVersion());
        assertEquals("101,0,1", rows(db, "SELECT book_id, read, owned FROM user_book"));
        assertEquals("1,1", rows(db, "SELECT * FROM user_collection"));
        assertTrue(columns(db, "collection").endsWith("resume title_ascii"));
        // collection and book come out empty, so the upgrade drops the old catalogue rows while
        // the user's marks and favourite are kept.
        assertEquals("", rows(db, "SELECT * FROM collection") + rows(db, "SELECT * FROM book"));
    }

    @Test
    public void upgradeFrom18OnKeepsTheMarksAsTheyAre() {
        // From version 18 on the columns already exist, so the stored read 1 and owned 0 come
        // through unchanged.
        SQLiteDatabase db = olderDatabase(19, "book_id INTEGER PRIMARY KEY, read INTEGER(1), owned INTEGER(1)", "101, 1, 0");
        assertEquals("101,1,0", rows(db, "SELECT book_id, read, owned FROM user_book"));
        assertEquals("1,1", rows(db, "SELECT * FROM user_collection"));
        assertTrue(columns(db, "collection").endsWith("resume title_ascii"));
    }

    @Test
    public void collectionDaoGivesNullForAnUnknownIdHandsBackWhatItAddsAndItsLikeStatementRuns() throws Exception {
        // Asking for an id the catalogue lacks gives null rather than an error.
        assertNull(storeCatalogue().findCollection(99));

        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        Collection ferry = new Collection(8);
        ferry.setTitle("Night Ferry");
        ferry.setAsciiTitle("Night Ferry");
        assertEquals("Night Ferry", new CollectionDao(db).add(ferry).getTitle());

        // The LIKE statement takes the search word as its only argument. "Comet" matches just Blue
        // Comet, whose title is the cursor's second column.
        try (Cursor cursor = db.rawQuery(ICollectionDao.SQL_SELECT_COLLECTION_LIKE, new String[] { "Comet" })) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Blue Comet", cursor.getString(1));
            assertEquals(1, cursor.getCount());
        }
    }
}
