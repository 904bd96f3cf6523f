/*
 * While the loading panel is visible, the wait polls the main looper in steps of about 10 ms for
 * at most 1000 rounds. It then idles once more after half a second. Output goes to standard out,
 * one block per list page, with each row's texts on one line and the last toast at the end.
 */
package net.cyrebex.cyrebex_next;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.cyrebex.cyrebex_next.ui.main.fragment.CollectionListFragment;
import net.cyrebex.cyrebex_next.ui.main.fragment.CyrebexCollectionListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, with Robolectric as its host: launches the manifest's launcher (the host makes
 * CyrebexApplication first) against the backend that -Dcyrebex.api.url names, and prints what the
 * home screen shows. Run it with README's command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Reading the launch intent from the package manager ties this run to whichever activity
        // the manifest marks as the launcher.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcherClass =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // The cast requires the launcher to be a FragmentActivity, since its pages are read from
        // the support fragment manager below.
        FragmentActivity home = (FragmentActivity) Robolectric.buildActivity(launcherClass, launcher).setup().get();

        View loadingPanel = home.findViewById(R.id.loading_panel);
        // At most 1000 rounds of about 10 ms bound the wait to roughly ten seconds plus idle time,
        // so a panel that never hides ends the wait instead of hanging it.
        for (int i = 0; i < 1000 && loadingPanel.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The extra half second lets work posted after the panel hides reach the looper before the
        // screen is read.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = home.findViewById(R.id.home_tab_layout);
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            // Only list pages are printed. CollectionListFragment pages are labelled with tab 0
            // and the other list pages with tab 1.
            if (!(page instanceof CyrebexCollectionListFragment)) continue;
            View view = page.getView();
            System.out.println("== Tab: " + tabs.getTabAt(page instanceof CollectionListFragment ? 0 : 1).getText());
            // Only the first line of the main layout's visible texts is printed.
            System.out.println("   " + texts(view.findViewById(R.id.main_layout)).split("\n")[0]);
            RecyclerView list = view.findViewById(R.id.collection_list_recycler_view);
            for (int row = 0; row < list.getChildCount(); row++) {
                // Newlines become spaces so each row prints as one line.
                System.out.println("   " + texts(list.getChildAt(row)).replace('\n', ' '));
            }
        }
        System.out.println("== Last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * Collects the text of each visible TextView in tree order, one per line. A view that is not
     * visible hides its whole subtree, so its texts are skipped.
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
