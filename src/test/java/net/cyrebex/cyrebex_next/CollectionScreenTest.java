/*
 * Drives the collection screens under Robolectric against a catalogue stored before each test. It
 * checks that taps on book rows, the favourite star, the floating menu and the request dialog
 * change both what the UserCollectionService holds and what the screen shows. Each test opens a
 * screen through open, which builds the activity from an intent carrying EXTRA_COLLECTION_ID and
 * keeps it in the screen field. The finder helpers then read the first RecyclerView or Toolbar in
 * that screen's window. Tests call idle or waitFor before reading views that a load or a scroll
 * refreshes. The request tests also read the requests the backend recorded and the latest toast.
 */
package net.cyrebex.cyrebex_next;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;

import net.cyrebex.cyrebex_next.model.Book;
import net.cyrebex.cyrebex_next.model.Collection;
import net.cyrebex.cyrebex_next.model.UserBook;
import net.cyrebex.cyrebex_next.service.UserCollectionService;
import net.cyrebex.cyrebex_next.ui.AbstractCollectionActivity;
import net.cyrebex.cyrebex_next.ui.collection.CollectionActivity;
import net.cyrebex.cyrebex_next.ui.user_collection.UserCollectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CollectionScreenTest extends AppTestBase {

    /**
     * Set before each test from storeCatalogue and read by the assertions to check what each tap
     * stored.
     */
    private UserCollectionService service;
    /**
     * The activity under test; every finder helper below reads from it, so open must run first in
     * each test.
     */
    private AbstractCollectionActivity screen;

    /**
     * Runs before each test, so every test has the service from storeCatalogue before it opens a
     * screen.
     */
    @Before
    public void storedCatalogue() throws Exception {
        service = storeCatalogue();
    }

    /**
     * Opens the plain collection screen; the two-argument form lets a test pick
     * UserCollectionActivity instead.
     */
    private void open(int collectionId) {
        open(CollectionActivity.class, collectionId);
    }

    private void open(Class<? extends AbstractCollectionActivity> type, int collectionId) {
        // The screen learns which collection to show from the EXTRA_COLLECTION_ID extra, and setup
        // takes the activity through create, start and resume, so its views and menu exist on
        // return.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("EXTRA_COLLECTION_ID", collectionId);
        screen = Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Relies on the book list being the first RecyclerView in the screen's window.
     */
    private View book(String title) {
        return row(views(screen.getWindow().getDecorView(), RecyclerView.class).get(0), title);
    }

    private static void click(View row, int button) {
        // Checking visibility first makes the test fail when the row shows the other button of a
        // pair, such as remove instead of add, because performClick would still run the listener
        // of a hidden view.
        assertEquals(View.VISIBLE, row.findViewById(button).getVisibility());
        row.findViewById(button).performClick();
    }

    /**
     * Scans the collection's stored marks for one book; null means no mark row is kept for it,
     * which the checks below read as neither owned nor read.
     */
    private UserBook userBook(int collectionId, int bookId) {
        for (UserBook userBook : service.findUserBooksByCollection(collectionId)) {
            if (userBook.getBook().getId() == bookId) return userBook;
        }
        return null;
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so posted adapter updates and layout passes
        // finish before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Menu items come from the first Toolbar in the window, so this is only read after open has
     * built the screen.
     */
    private MenuItem menuItem(int id) {
        return views(screen.getWindow().getDecorView(), Toolbar.class).get(0).getMenu().findItem(id);
    }

    private int icon(int id) {
        // getCreatedFromResId gives the drawable resource the icon was loaded from, so tests can
        // compare it with R.drawable ids.
        return shadowOf(menuItem(id).getIcon()).getCreatedFromResId();
    }

    @Test
    public void bookMarksAreSavedAtOnceAndTheLibraryFollows() {
        open(3);
        // The expected string lists the row titles in order, each followed by a space, so
        // collection 3 must show exactly these two rows.
        assertEquals("Volume 1 Volume 2 ", texts(screen.findViewById(R.id.collection_books_recycler_view)));

        click(book("Volume 1"), R.id.adapter_collection_add_btn);
        assertTrue(userBook(3, 301).isOwned());
        assertFalse(service.findUserCollection(3).isFavorite());
        // Once a book is owned, its row shows remove in place of add.
        assertEquals(View.VISIBLE, book("Volume 1").findViewById(R.id.adapter_collection_remove_btn).getVisibility());

        click(book("Volume 2"), R.id.adapter_collection_read_btn);
        assertTrue(userBook(3, 302).isRead());

        // Removing Volume 1 deletes its mark row outright. The library entry stays because Volume
        // 2 is still marked read.
        click(book("Volume 1"), R.id.adapter_collection_remove_btn);
        assertNull(userBook(3, 301));
        assertNotNull(service.findUserCollection(3));

        // Clearing the last mark leaves the collection with nothing marked, so its library entry
        // for collection 3 is removed too.
        click(book("Volume 2"), R.id.adapter_collection_unread_btn);
        assertNull(userBook(3, 302));
        assertNull(service.findUserCollection(3));
    }

    /** Each shown row's title and buttons, and the same from the stored marks of collection 7. */
    private void assertRowsShowTheStoredMarks() {
        RecyclerView list = views(screen.getWindow().getDecorView(), RecyclerView.class).get(0);
        StringBuilder shown = new StringBuilder();
        StringBuilder stored = new StringBuilder();
        // Only the rows currently attached to the list are checked. After a scroll these can be
        // rows bound again for other volumes, and they must not keep the buttons of an earlier
        // volume.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String title = texts(row);
            // A row's text starts with "Volume N", so trimming and cutting the prefix gives N.
            // Book ids in collection 7 are 700 plus the volume, so Volume 12 maps to book 712.
            UserBook userBook = userBook(7, 700 + Integer.parseInt(title.trim().substring("Volume ".length())));
            // isShown is true only when the button and every ancestor are visible. Each row
            // records which of its four buttons show.
            shown.append(title).append(row.findViewById(R.id.adapter_collection_add_btn).isShown() ? "Own " : "")
                    .append(row.findViewById(R.id.adapter_collection_remove_btn).isShown() ? "Unown " : "")
                    .append(row.findViewById(R.id.adapter_collection_read_btn).isShown() ? "Read " : "")
                    .append(row.findViewById(R.id.adapter_collection_unread_btn).isShown() ? "Unread " : "");
            // The expected buttons are the opposites of the stored marks. An owned book offers
            // Unown, and an unowned or unmarked one offers Own; read and unread work the same way.
            // A correct row shows exactly one button of each pair.
            stored.append(title).append(userBook != null && userBook.isOwned() ? "Unown " : "Own ")
                    .append(userBook != null && userBook.isRead() ? "Unread " : "Read ");
        }
        // Comparing whole strings puts every mismatched row into one failure message.
        assertEquals(stored.toString(), shown.toString());
    }

    @Test
    public void bookRowsShowTheirOwnMarksAfterTapsAndScrollingOnBothScreens() {
        // Collection 7 gets thirty volumes, so scrolling to position 29 and back to 0 makes the
        // list bind rows again.
        Collection tidewalker = new Collection(7);
        tidewalker.setTitle("Tidewalker");
        tidewalker.setAsciiTitle("Tidewalker");
        tidewalker.setVolumes(30);
        for (int volume = 1; volume <= 30; volume++) {
            Book book = new Book(700 + volume);
            book.setVolume(volume);
            tidewalker.getBooks().add(book);
        }
        service.addCollections(Collections.singletonList(tidewalker));
        // Volume 1 starts owned, which gives one stored mark that the rows must show from the
        // start.
        service.updateOwnedStatus(tidewalker, new Book(701), true);

        // The same steps run on both screens. They must leave collection 7 with only Volume 1's
        // mark, so that the second pass starts as the first did and its add tap on Volume 2 finds
        // the add button visible.
        for (Class<? extends AbstractCollectionActivity> type : Arrays.asList(CollectionActivity.class, UserCollectionActivity.class)) {
            open(type, 7);
            RecyclerView list = views(screen.getWindow().getDecorView(), RecyclerView.class).get(0);
            click(book("Volume 2"), R.id.adapter_collection_add_btn);
            click(book("Volume 3"), R.id.adapter_collection_read_btn);
            // scrollToPosition only requests a scroll; idle lets the layout pass run, so the
            // attached rows are the ones near that position.
            list.scrollToPosition(29);
            idle();
            assertRowsShowTheStoredMarks();
            list.scrollToPosition(0);
            idle();
            assertRowsShowTheStoredMarks();
            // After scrolling back to 0, Volumes 2 and 3 are near the top again, so book can find
            // their rows.
            click(book("Volume 2"), R.id.adapter_collection_remove_btn);
            click(book("Volume 3"), R.id.adapter_collection_unread_btn);
            assertNull(userBook(7, 702));
        }
    }

    @Test
    public void favouriteStarTogglesAndItsIconFollows() {
        open(1);
        // The star starts empty because collection 1 has no library entry yet.
        assertEquals(R.drawable.ic_star_empty_yellow_f1c40f_48, icon(R.id.action_collection_fragment_favorite));

        // Starring a collection with no marks creates a library entry that holds only the
        // favourite flag. Unstarring then deletes that entry, since nothing else keeps it.
        shadowOf(screen).clickMenuItem(R.id.action_collection_fragment_favorite);
        assertTrue(service.findUserCollection(1).isFavorite());
        assertEquals(R.drawable.ic_star_filled_yellow_f1c40f_48, icon(R.id.action_collection_fragment_favorite));

        shadowOf(screen).clickMenuItem(R.id.action_collection_fragment_favorite);
        assertNull(service.findUserCollection(1));
        assertEquals(R.drawable.ic_star_empty_yellow_f1c40f_48, icon(R.id.action_collection_fragment_favorite));

        // With a book owned, two taps leave the entry in place but not a favourite, because the
        // owned mark still keeps it.
        click(book("Seeds"), R.id.adapter_collection_add_btn);
        shadowOf(screen).clickMenuItem(R.id.action_collection_fragment_favorite);
        shadowOf(screen).clickMenuItem(R.id.action_collection_fragment_favorite);
        assertFalse(service.findUserCollection(1).isFavorite());

        // Starred and then emptied of marks, the entry survives on the favourite flag alone and
        // the icon stays filled; the last tap removes it.
        shadowOf(screen).clickMenuItem(R.id.action_collection_fragment_favorite);
        click(book("Seeds"), R.id.adapter_collection_remove_btn);
        assertTrue(service.findUserCollection(1).isFavorite());
        assertEquals(R.drawable.ic_star_filled_yellow_f1c40f_48, icon(R.id.action_collection_fragment_favorite));
        shadowOf(screen).clickMenuItem(R.id.action_collection_fragment_favorite);
        assertNull(service.findUserCollection(1));
    }

    @Test
    public void fabMenuMarksEveryBookOwnedOrReadAndTogglesFavourite() {
        open(1);
        View add = screen.findViewById(R.id.collection_fab_menu_add_layout);
        // The add-all option stays hidden until the floating button opens the menu, and choosing
        // an option closes the menu again.
        assertEquals(View.GONE, add.getVisibility());

        screen.findViewById(R.id.collection_fab_menu).performClick();
        assertEquals(View.VISIBLE, add.getVisibility());
        screen.findViewById(R.id.collection_fab_menu_add_btn).performClick();
        assertEquals(View.GONE, add.getVisibility());
        // Collection 1 has three books, so add-all must store three owned marks.
        assertEquals(3, service.findUserBooksByCollection(1).size());
        for (UserBook userBook : service.findUserBooksByCollection(1)) assertTrue(userBook.isOwned());
        // The rows refresh through posted work, so idle runs before Bloom's row is checked.
        idle();
        assertEquals(View.VISIBLE, book("Bloom").findViewById(R.id.adapter_collection_remove_btn).getVisibility());

        screen.findViewById(R.id.collection_fab_menu).performClick();
        screen.findViewById(R.id.collection_fab_menu_read_btn).performClick();
        // Read-all keeps the owned marks just set and adds read to each book.
        for (UserBook userBook : service.findUserBooksByCollection(1)) assertTrue(userBook.isOwned() && userBook.isRead());

        screen.findViewById(R.id.collection_fab_menu).performClick();
        screen.findViewById(R.id.collection_fab_menu_fav_btn).performClick();
        // The floating menu's favourite option also updates the toolbar star's icon.
        assertTrue(service.findUserCollection(1).isFavorite());
        assertEquals(R.drawable.ic_star_filled_yellow_f1c40f_48, icon(R.id.action_collection_fragment_favorite));
    }

    @Test
    public void overlayTouchOrBackClosesTheOpenMenuFirst() {
        open(1);
        View add = screen.findViewById(R.id.collection_fab_menu_add_layout);
        screen.findViewById(R.id.collection_fab_menu).performClick();
        // MotionEvent.obtain needs a down time and an event time. Using the current uptime gives a
        // touch at (10, 10) on the overlay, and that touch must close the open menu.
        long now = SystemClock.uptimeMillis();
        screen.findViewById(R.id.fab_menu_layout).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.GONE, add.getVisibility());

        screen.findViewById(R.id.collection_fab_menu).performClick();
        // The first back press only closes the open menu. The second, with no menu open, finishes
        // the activity.
        screen.onBackPressed();
        assertEquals(View.GONE, add.getVisibility());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /**
     * The request dialog is added under the tag "dialog"; null means it is not showing or has been
     * dismissed.
     */
    private DialogFragment requestDialog() {
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private <T extends View> T inDialog(int id) {
        // Works only once the dialog's view exists, which is why the tests call idle after opening
        // the dialog.
        return requestDialog().getView().findViewById(id);
    }

    private void waitForTheServerCopy() throws InterruptedException {
        // The loading overlay shows while the server copy loads. It is hidden once the load ends,
        // whether it succeeded or failed, as the error test shows.
        waitFor(() -> inDialog(R.id.loading_overlay).getVisibility() == View.GONE);
    }

    @Test
    public void collectionWithoutVolumesShowsTheNoBookLayoutAndItsButtonOpensTheRequest() throws Exception {
        // Collection 6 has no volumes, so the screen shows the no-book layout in place of the
        // list.
        open(6);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fragment_collection_no_book_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.collection_books_recycler_view).getVisibility());

        // This button opens the same request dialog, filled in from the stored title.
        screen.findViewById(R.id.fragment_collection_submit_info_button).performClick();
        idle();
        assertEquals("Midnight Bakery", ((EditText) inDialog(R.id.dialog_request_collection_title)).getText().toString());
        waitForTheServerCopy();
        // After the load the stored collection keeps the title, and the no-book layout is still
        // shown.
        assertEquals("Midnight Bakery", service.findCollection(6).getTitle());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fragment_collection_no_book_layout).getVisibility());
    }

    @Test
    public void requestShowsTheStoredCopyReplacesItWithTheServerCopyAndSendsTheChange() throws Exception {
        // Collection 1 is replaced by a local copy with another title, two volumes and no books
        // added, so the loaded server copy can be told apart from it.
        service.deleteCollection(service.findCollection(1));
        Collection stored = new Collection(1);
        stored.setTitle("Akane Garden");
        stored.setAsciiTitle("Akane Garden");
        stored.setVolumes(2);
        service.addCollections(Collections.singletonList(stored));
        open(1);

        shadowOf(screen).clickMenuItem(R.id.action_collection_fragment_request);
        idle();
        EditText title = inDialog(R.id.dialog_request_collection_title);
        EditText author = inDialog(R.id.dialog_request_author);
        NumberPicker volumes = inDialog(R.id.collection_fragment_number_picker);
        // Once loaded, the server copy fills the dialog fields and overwrites the stored
        // collection. The collection then has three books, which the list shows after idle.
        waitForTheServerCopy();
        assertEquals("Akane's Garden", title.getText().toString());
        assertEquals("Hina Takeda", author.getText().toString());
        assertEquals(3, volumes.getValue());
        assertEquals("Akane's Garden", service.findCollection(1).getTitle());
        assertEquals(3, service.findCollection(1).getBooks().size());
        idle();
        assertEquals("Seeds Roots Bloom ", texts(screen.findViewById(R.id.collection_books_recycler_view)));

        // The fields start locked; the edit button beside the title unlocks it for typing.
        assertFalse(title.isEnabled());
        inDialog(R.id.dialog_request_edit_title_btn).performClick();
        assertTrue(title.isEnabled());
        idle();
        title.setText("Akane's Night Garden");
        // Submitting a changed title sends one request whose JSON holds the new title, closes the
        // dialog and shows a thank-you toast.
        inDialog(R.id.dialog_request_submit).performClick();
        waitFor(() -> requestDialog() == null);
        assertEquals(1, backend.requests().size());
        assertTrue(backend.requests().get(0).contains("\"title\":\"Akane's Night Garden\""));
        assertEquals("Your request has been submitted.\nThank you for improving Cyrebex !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unchangedRequestSendsNothingAndCancelCloses() throws Exception {
        // The stored copy of collection 5 is given an author and stored again. The dialog then
        // shows the loaded author instead, and submitting with nothing edited sends no request and
        // leaves the dialog open.
        Collection stored = service.findCollection(5);
        stored.setAuthor("Kenji Ota");
        service.deleteCollection(stored);
        service.addCollections(Collections.singletonList(stored));
        open(5);
        shadowOf(screen).clickMenuItem(R.id.action_collection_fragment_request);
        idle();
        waitForTheServerCopy();

        assertEquals("Unknown author", ((EditText) inDialog(R.id.dialog_request_author)).getText().toString());
        inDialog(R.id.dialog_request_submit).performClick();
        // The sleep gives any background send time to reach the backend before the check that none
        // arrived.
        Thread.sleep(200);
        idle();
        assertTrue(backend.requests().isEmpty());
        assertNotNull(requestDialog());

        inDialog(R.id.dialog_request_cancel).performClick();
        idle();
        assertNull(requestDialog());
    }

    @Test
    public void requestShowsTheStoredCopyWhileLoadingAndWithoutServerOrOnAnErrorToastsAndStaysEditable() throws Exception {
        open(5);
        // Inside this block the server copy has not arrived. The dialog shows the stored copy, the
        // loading overlay and a disabled submit button.
        try (ServerSocket silent = silentBackend()) {
            shadowOf(screen).clickMenuItem(R.id.action_collection_fragment_request);
            idle();
            assertEquals("Blade of Dawn", ((EditText) inDialog(R.id.dialog_request_collection_title)).getText().toString());
            assertEquals("Unknown author", ((EditText) inDialog(R.id.dialog_request_author)).getText().toString());
            NumberPicker volumes = inDialog(R.id.collection_fragment_number_picker);
            assertEquals(2, volumes.getValue());
            // The volume picker runs from 1 to 500 and starts at the stored count of two.
            assertEquals(1, volumes.getMinValue());
            assertEquals(500, volumes.getMaxValue());
            assertEquals(View.VISIBLE, inDialog(R.id.loading_overlay).getVisibility());
            assertFalse(inDialog(R.id.dialog_request_submit).isEnabled());
        }
        // Once the socket is closed, the load ends in an error. The test expects an error toast,
        // an enabled submit button for editing, and a stored collection that still has its two
        // books.
        waitForTheServerCopy();

        assertEquals("Oops... Something went wrong when retrieving manga information\nPlease Try again later.",
                ShadowToast.getTextOfLatestToast());
        assertTrue(inDialog(R.id.dialog_request_submit).isEnabled());
        assertEquals(2, service.findCollection(5).getBooks().size());

        inDialog(R.id.dialog_request_cancel).performClick();
        // Dismissing the dialog while a load is still pending must not bring the dialog back when
        // the load ends. The sleep lets that load end before the check.
        try (ServerSocket silent = silentBackend()) {
            shadowOf(screen).clickMenuItem(R.id.action_collection_fragment_request);
            idle();
            requestDialog().dismiss();
            idle();
        }
        Thread.sleep(500);
        idle();
        assertNull(requestDialog());

        // Collection 8 is only stored locally. serve(DATA) restores a normal backend, and the
        // dialog keeps the local title and becomes editable.
        Collection unknownToTheServer = new Collection(8);
        unknownToTheServer.setTitle("Night Ferry");
        unknownToTheServer.setAsciiTitle("Night Ferry");
        service.addCollections(Collections.singletonList(unknownToTheServer));
        serve(DATA);
        open(8);
        shadowOf(screen).clickMenuItem(R.id.action_collection_fragment_request);
        idle();
        waitForTheServerCopy();
        assertTrue(inDialog(R.id.dialog_request_submit).isEnabled());
        assertEquals("Night Ferry", ((EditText) inDialog(R.id.dialog_request_collection_title)).getText().toString());
    }

    @Test
    public void userCollectionScreenOpensByIntentMarksTogglesFavouriteAndDeletes() {
        // Owning Seeds first gives collection 1 a library entry, which UserCollectionActivity then
        // shows.
        service.updateOwnedStatus(service.findCollection(1), service.findCollection(1).getBooks().get(0), true);
        open(UserCollectionActivity.class, 1);
        assertEquals(View.VISIBLE, book("Seeds").findViewById(R.id.adapter_collection_remove_btn).getVisibility());

        click(book("Roots"), R.id.adapter_collection_read_btn);
        assertTrue(userBook(1, 102).isRead());
        screen.findViewById(R.id.collection_fab_menu).performClick();
        // Add-all from the floating menu also owns Bloom, book 103.
        screen.findViewById(R.id.collection_fab_menu_add_btn).performClick();
        assertTrue(userBook(1, 103).isOwned());

        shadowOf(screen).clickMenuItem(R.id.action_collection_fragment_favorite);
        assertTrue(service.findUserCollection(1).isFavorite());
        assertEquals(R.drawable.ic_star_filled_yellow_f1c40f_48, icon(R.id.action_collection_fragment_favorite));
        screen.findViewById(R.id.collection_fab_menu).performClick();
        // The floating favourite option toggles the same flag as the toolbar star and updates the
        // star's icon.
        screen.findViewById(R.id.collection_fab_menu_fav_btn).performClick();
        assertFalse(service.findUserCollection(1).isFavorite());
        assertEquals(R.drawable.ic_star_empty_yellow_f1c40f_48, icon(R.id.action_collection_fragment_favorite));

        // Deleting removes the library entry and every mark of the collection, toasts the removal
        // and closes the screen.
        shadowOf(screen).clickMenuItem(R.id.action_collection_fragment_delete);
        assertNull(service.findUserCollection(1));
        assertTrue(service.findUserBooksByCollection(1).isEmpty());
        assertEquals("Akane's Garden was removed from your library", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
