/*
 * Drives the home screen, whose pages hold the whole catalogue and the user's library, and checks
 * the library list's contents, tab reselection and the intents that rows start. The helpers find a
 * page by its fragment class among the home activity's fragments and then its collection list.
 * Tests store the catalogue first, change marks through the service, and use waitFor before
 * reading a list that reloads.
 */
package net.cyrebex.cyrebex_next;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.cyrebex.cyrebex_next.model.Book;
import net.cyrebex.cyrebex_next.model.Collection;
import net.cyrebex.cyrebex_next.service.UserCollectionService;
import net.cyrebex.cyrebex_next.ui.collection.CollectionActivity;
import net.cyrebex.cyrebex_next.ui.main.HomeActivity;
import net.cyrebex.cyrebex_next.ui.main.fragment.CollectionListFragment;
import net.cyrebex.cyrebex_next.ui.main.fragment.UserCollectionListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LibraryTest extends AppTestBase {

    /**
     * Returns the first fragment of the given class and fails the test when the home screen holds
     * none.
     */
    private static Fragment fragment(HomeActivity home, Class<? extends Fragment> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment;
        }
        throw new AssertionError("no page " + type);
    }

    private static View page(HomeActivity home, Class<? extends Fragment> type) {
        return fragment(home, type).getView();
    }

    private static RecyclerView list(HomeActivity home, Class<? extends Fragment> type) {
        return page(home, type).findViewById(R.id.collection_list_recycler_view);
    }

    @Test
    public void libraryShowsMarkedCollectionsInSectionsWithCountsAndReloadsOnResume() throws Exception {
        // The library starts empty. Detaching and reattaching its fragment rebuilds its view,
        // which must still show the empty message.
        UserCollectionService service = storeCatalogue();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        assertEquals("No manga in your library yet ", texts(page(home, UserCollectionListFragment.class)));
        Fragment library = fragment(home, UserCollectionListFragment.class);
        home.getSupportFragmentManager().beginTransaction().detach(library).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(library).commitNow();
        assertEquals("No manga in your library yet ", texts(page(home, UserCollectionListFragment.class)));

        Collection akane = service.findCollection(1);
        Collection blue = service.findCollection(2);
        // Marks on books 101 and 103 of collection 1 and on book 201 of collection 2 put both
        // collections in the library. The counts follow from them: collection 1 has one owned and
        // two read of three.
        service.updateOwnedStatus(akane, new Book(101), true);
        service.updateReadStatus(akane, new Book(101), true);
        service.updateReadStatus(akane, new Book(103), true);
        service.updateOwnedStatus(blue, new Book(201), true);
        // Pausing and resuming makes the library reload. The wait is for four rows: a section
        // header and a collection row for A, then the same for B.
        controller.pause().resume();
        waitFor(() -> list(home, UserCollectionListFragment.class).getChildCount() == 4);

        assertEquals("2 collections in your library A B A Akane's Garden Owned: 1 / 3 Read: 2 / 3 "
                + "B Blue Comet Owned: 1 / 2 Read: 0 / 2 ", texts(page(home, UserCollectionListFragment.class)));
    }

    @Test
    public void reselectingTheTabScrollsItsListToTheTop() throws Exception {
        storeCatalogue();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView catalogue = list(home, CollectionListFragment.class);
        // Scrolling to position 10 must move the first visible row off the top before the tab is
        // selected again.
        catalogue.scrollToPosition(10);
        waitFor(() -> ((LinearLayoutManager) catalogue.getLayoutManager()).findFirstVisibleItemPosition() > 0);

        ((TabLayout) home.findViewById(R.id.home_tab_layout)).getTabAt(0).select();
        // Selecting tab 0, which is already the selected tab, must bring the catalogue list back
        // to its first row.
        waitFor(() -> ((LinearLayoutManager) catalogue.getLayoutManager()).findFirstVisibleItemPosition() == 0);
    }

    @Test
    public void tappingARowOfEitherListOpensTheCollectionScreen() throws Exception {
        UserCollectionService service = storeCatalogue();
        // Owning a book of collection 5 puts it in the library, so both lists have a row to tap.
        service.updateOwnedStatus(service.findCollection(5), new Book(501), true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        row(list(home, CollectionListFragment.class), "Akane's Garden").performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        // Both lists open CollectionActivity with the collection's id as the extra; a 0 from
        // getIntExtra would mean the extra is missing.
        assertEquals(CollectionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("EXTRA_COLLECTION_ID", 0));

        row(list(home, UserCollectionListFragment.class), "Blade of Dawn").performClick();
        opened = shadowOf(home).getNextStartedActivity();
        assertEquals(CollectionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(5, opened.getIntExtra("EXTRA_COLLECTION_ID", 0));
    }
}
