/*
 * Checks under Robolectric that the app's component exists at startup, that the home screen shows
 * exactly two tabs, Catalogue then My library, and that a toast reporting six updated collections
 * eventually appears.
 */
package net.cyrebex.cyrebex_next;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;

import net.cyrebex.cyrebex_next.ui.main.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestBase {

    @Test
    public void appStartsOnHomeWithCatalogueAndLibraryTabs() throws Exception {
        assertTrue(CyrebexApplication.app().component() != null);
        // setup() runs the activity through create, start and resume, so its tab layout exists
        // before the lookup.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        TabLayout tabs = home.findViewById(R.id.home_tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Catalogue", tabs.getTabAt(0).getText().toString());
        assertEquals("My library", tabs.getTabAt(1).getText().toString());
        waitFor(() -> "6 collections updated".equals(ShadowToast.getTextOfLatestToast()));
    }
}
