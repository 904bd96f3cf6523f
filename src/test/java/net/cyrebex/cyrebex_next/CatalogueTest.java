/*
 * Drives HomeActivity's catalogue page end to end under Robolectric, against the local backend
 * that AppTestBase serves. Each test starts the activity, waits through waitFor for a toast or a
 * list state, and then reads what is shown: the info text, the loading panel, the sectioned
 * adapter, the fast scroller, and the stored rows and last-update date. The served data is swapped
 * per test with serve, a silent socket or a temporary JSON file. storeCatalogue stores the
 * collections up front when a test needs them already stored.
 */
package net.cyrebex.cyrebex_next;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.quavoza.RecyclerViewFastScroller;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.cyrebex.cyrebex_next.service.UserCollectionService;
import net.cyrebex.cyrebex_next.ui.collection.adapter.CollectionAdapter;
import net.cyrebex.cyrebex_next.ui.main.HomeActivity;
import net.cyrebex.cyrebex_next.ui.main.adapter.RecyclerViewItemDisabler;
import net.cyrebex.cyrebex_next.utils.SharedPreferencesWriter;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class CatalogueTest extends AppTestBase {

    /**
     * The success toast for the default data, which serves six collections.
     */
    private static final String DOWNLOADED = "6 collections updated";
    /**
     * The toast shown when a download fails, here because the silent socket closes or no server
     * listens.
     */
    private static final String OOPS = "Oops... Something went wrong.\nPlease try again later.";

    private HomeActivity home;

    private void startHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private View catalogue() {
        return home.findViewById(R.id.main_layout);
    }

    private RecyclerView list() {
        return catalogue().findViewById(R.id.collection_list_recycler_view);
    }

    private String info() {
        return ((TextView) catalogue().findViewById(R.id.collection_list_info_text_view)).getText().toString();
    }

    private void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void firstStartDownloadsStoresAndShowsTheCatalogueInSections() throws Exception {
        startHome();
        waitForToast(DOWNLOADED);
        assertEquals("6 collections", info());
        assertEquals(View.GONE, home.findViewById(R.id.loading_panel).getVisibility());
        assertTrue(((RecyclerViewItemDisabler) list().getAdapter()).areItemEnabled());
        SectionedRecyclerViewAdapter adapter = (SectionedRecyclerViewAdapter) list().getAdapter();
        // Five sections from six collections: the default data's letters are A, B, C, E and M,
        // with two titles under B.
        assertEquals(5, adapter.getSectionCount());
        // texts walks rows in layout order, so this checks that header A comes before its row and
        // header B before a collection with no author.
        assertTrue(texts(list()).startsWith("A Akane's Garden Hina Takeda 3 volumes Finished B Blade of Dawn Unknown author"));

        UserCollectionService service = new UserCollectionService();
        assertEquals(6, service.countCollections());
        // Ten books across six collections shows that the books in the JSON are stored along with
        // the collections.
        assertEquals(10, service.countBooks());
        // The saved date is today's, and it is the value the five-day age check compares against.
        assertEquals(LocalDate.now().toString(), SharedPreferencesWriter.readStringFromGlobalPreferences(home,
                home.getString(R.string.collection_last_update_date), null));
    }

    @Test
    public void leavingDuringTheDownloadDropsItQuietlyButWhileItIsStoredStillStoresItAndSavesTheDate() throws Exception {
        // The silent socket holds the first download open while the activity is torn down. After
        // the socket closes, the failure must not toast because nothing is left on screen.
        try (ServerSocket silent = silentBackend()) {
            Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
        }
        // The sleep gives the background failure time to finish before the looper runs whatever it
        // posted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        serve(DATA);
        List<Runnable> storing = new ArrayList<>();
        // Background tasks are queued in storing instead of run, so the test decides when the work
        // after the download executes.
        ShadowPausedAsyncTask.overrideExecutor(storing::add);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> !storing.isEmpty());
        // The activity is destroyed while the queued work is still waiting to run.
        controller.pause().stop().destroy();

        // Running that work after destroy must still store all six collections, save today's date
        // and show the success toast.
        storing.get(0).run();
        waitForToast(DOWNLOADED);
        assertEquals(6, new UserCollectionService().countCollections());
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(LocalDate.now().toString(), SharedPreferencesWriter.readStringFromGlobalPreferences(context,
                context.getString(R.string.collection_last_update_date), null));
    }

    @Test
    public void afterARotationTheCatalogueIsBuiltForTheNewScreen() throws Exception {
        // The catalogue is stored first and an empty list is served, so the refresh finds nothing
        // new and the six stored collections remain.
        storeCatalogue();
        Path empty = Files.createTempFile("collections", ".json");
        Files.write(empty, "[]".getBytes());
        serve(empty);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        shadowOf(home).clickMenuItem(R.id.action_refresh_collections);
        waitForToast("Already up-to-date");
        // recreate swaps in a new activity, and assertSame checks that the catalogue view belongs
        // to the new activity, not the destroyed one.
        home = controller.recreate().get();
        assertSame(home, catalogue().getContext());
        assertEquals("6 collections", info());
        assertTrue(texts(list()).contains("Akane's Garden"));

        SearchView search = views(home.getWindow().getDecorView(), SearchView.class).get(0);
        search.setIconified(false);
        search.setQuery("zzz", false);
        waitFor(() -> list().getAdapter().getItemCount() == 0);
        home = controller.recreate().get();
        assertSame(home, catalogue().getContext());
        // After recreation the info text still reports zero, matching the filtered list rather
        // than the six stored collections.
        assertEquals("0 collections", info());
    }

    @Test
    public void whileLoadingRowsAreDisabledAndWithoutServerTheDownloadToasts() throws Exception {
        // The loading panel and disabled rows are checked while the silent socket still holds the
        // download.
        try (ServerSocket silent = silentBackend()) {
            startHome();
            assertEquals(View.VISIBLE, home.findViewById(R.id.loading_panel).getVisibility());
            assertFalse(((RecyclerViewItemDisabler) list().getAdapter()).areItemEnabled());
        }
        // Once the socket closes, the failure toast appears, the panel hides and the rows are
        // enabled again.
        waitForToast(OOPS);
        assertEquals(View.GONE, home.findViewById(R.id.loading_panel).getVisibility());
        assertTrue(((RecyclerViewItemDisabler) list().getAdapter()).areItemEnabled());
        // Nothing was ever stored, so the count is zero.
        assertEquals("0 collections", info());
    }

    @Test
    public void storedCatalogueIsDownloadedAgainOnlyOnceFiveDaysOld() throws Exception {
        storeCatalogue();
        Context context = RuntimeEnvironment.getApplication();
        String key = context.getString(R.string.collection_last_update_date);
        try (ServerSocket silent = silentBackend()) {
            // At four days old no download starts: the panel stays hidden and the stored list
            // shows.
            SharedPreferencesWriter.writeStringIntoGlobalPreferences(context, key, LocalDate.now().minusDays(4).toString());
            startHome();
            assertEquals(View.GONE, home.findViewById(R.id.loading_panel).getVisibility());
            assertEquals("6 collections", info());

            // At five days old a download starts and the silent socket holds it, so the panel
            // shows. The limit therefore lies between four and five days.
            SharedPreferencesWriter.writeStringIntoGlobalPreferences(context, key, LocalDate.now().minusDays(5).toString());
            startHome();
            assertEquals(View.VISIBLE, home.findViewById(R.id.loading_panel).getVisibility());
        }
        // The held download fails once the socket closes and shows the error toast.
        waitForToast(OOPS);
    }

    @Test
    public void emptyAnswerToastsAlreadyUpToDate() throws Exception {
        Path empty = Files.createTempFile("collections", ".json");
        // An empty JSON array is a successful answer with no collections, so it gives the
        // up-to-date toast rather than the error.
        Files.write(empty, "[]".getBytes());
        serve(empty);
        startHome();
        waitForToast("Already up-to-date");
        assertEquals("0 collections", info());
        assertEquals(View.GONE, home.findViewById(R.id.loading_panel).getVisibility());
    }

    @Test
    public void refreshWithoutServerToastsAndKeepsTheStoredList() throws Exception {
        startHome();
        waitForToast(DOWNLOADED);
        // Stopping the server after the first download makes the refresh fail while the stored
        // rows stay.
        serve(null);

        shadowOf(home).clickMenuItem(R.id.action_refresh_collections);
        waitForToast(OOPS);
        assertEquals("6 collections", info());
        assertTrue(texts(list()).contains("Akane's Garden"));
        assertEquals(6, new UserCollectionService().countCollections());
        assertTrue(((RecyclerViewItemDisabler) list().getAdapter()).areItemEnabled());
    }

    @Test
    public void searchShowsMatchesClearingShowsAllAndNoMatchShowsEmptyText() throws Exception {
        startHome();
        waitForToast(DOWNLOADED);
        SearchView search = views(home.getWindow().getDecorView(), SearchView.class).get(0);
        TabLayout tabs = home.findViewById(R.id.home_tab_layout);

        // Opening the search hides the tabs through HomeActivity.setTabLayoutVisible.
        search.setIconified(false);
        assertEquals(View.GONE, tabs.getVisibility());

        search.setQuery("bl", false);
        // Three items: header B plus Blade of Dawn and Blue Comet, the two titles that match "bl"
        // regardless of case.
        waitFor(() -> list().getAdapter().getItemCount() == 3);
        assertEquals("B Blade of Dawn Unknown author 2 volumes Finished Blue Comet Sora Ikeda 2 volumes Ongoing ",
                texts(list()));

        search.setQuery("", false);
        // Eleven items are the six collections plus their five section headers.
        waitFor(() -> list().getAdapter().getItemCount() == 11);
        assertEquals("6 collections", info());

        search.setQuery("zzz", false);
        waitFor(() -> list().getAdapter().getItemCount() == 0);
        // With no match, only the empty-state text shows under the catalogue.
        assertEquals("No manga to display ", texts(catalogue()));

        // The first call clears the query and the second closes the search view, which brings the
        // tabs back.
        search.setIconified(true);
        search.setIconified(true);
        assertEquals(View.VISIBLE, tabs.getVisibility());
    }

    @Test
    public void titlesStartingLowercaseGetTheirOwnSectionAfterTheUppercaseOnes() throws Exception {
        Path data = Files.createTempFile("collections", ".json");
        // Uppercase K and T and lowercase k. Case-sensitive order puts "kuro Nights" in its own
        // section after T.
        Files.write(data, ("[{\"id\": 1, \"title\": \"kuro Nights\", \"asciiTitle\": \"kuro Nights\"},"
                + "{\"id\": 2, \"title\": \"Tidewalker\", \"asciiTitle\": \"Tidewalker\"},"
                + "{\"id\": 3, \"title\": \"Kaze Runner\", \"asciiTitle\": \"Kaze Runner\"}]").getBytes());
        serve(data);
        startHome();
        waitForToast("3 collections updated");
        // The fast-scroller alphabet lists the sections in the same order: K, T, k.
        assertEquals("K T k ", texts(home.findViewById(com.quavoza.R.id.alphabet)));
        // Position 5 is the last of six items (three headers and three rows), so scrolling there
        // brings the lowercase section into view.
        list().scrollToPosition(5);
        waitFor(() -> ((LinearLayoutManager) list().getLayoutManager()).findLastVisibleItemPosition() == 5);
        // The regex removes the author and status text of rows whose JSON lacks those fields,
        // leaving only headers and titles.
        assertEquals("Tidewalker k kuro Nights ", texts(list()).replaceAll(" Unknown author.*? Finished", ""));
    }

    @Test
    public void fastScrollerLetterScrollsToItsSectionAndTheBubbleShowsIt() throws Exception {
        startHome();
        waitForToast(DOWNLOADED);
        RecyclerViewFastScroller scroller = home.findViewById(R.id.fast_scroller);
        RecyclerView alphabet = scroller.findViewById(com.quavoza.R.id.alphabet);
        assertEquals("A B C E M ", texts(alphabet));

        // Index 3 of A B C E M is E. Its header sits at position 7: A, one A row, B, two B rows,
        // C, one C row, then E.
        views(alphabet, TextView.class).get(3).performClick();
        waitFor(() -> ((LinearLayoutManager) list().getLayoutManager()).findFirstVisibleItemPosition() == 7);
        TextView bubble = scroller.findViewById(com.quavoza.R.id.fastscroller_bubble);
        assertEquals("E", bubble.getText().toString());
        assertTrue(views(alphabet, TextView.class).get(3).isSelected());

        // Scrolling back to the top shows the bubble while the list moves. The bubble hides once
        // scrolling stops and then shows A.
        list().smoothScrollBy(0, -10_000);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        waitFor(() -> bubble.getVisibility() == View.INVISIBLE);
        assertEquals("A", bubble.getText().toString());
    }

    @Test
    public void plainListAdapterShowsTheYearOfItsRow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Collection 3 in the default data has the year 2009, which the plain adapter must show in
        // its row.
        CollectionAdapter adapter = new CollectionAdapter(context, Collections.singletonList(storeCatalogue().findCollection(3)));
        View row = adapter.getView(0, null, new FrameLayout(context));
        assertEquals("2009", ((TextView) row.findViewById(R.id.adapter_collection_year)).getText().toString());
    }
}
