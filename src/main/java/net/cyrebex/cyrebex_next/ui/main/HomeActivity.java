/*
 * Launcher activity that injects its service and then builds a ViewPager whose page count and tab
 * titles both follow TAB_TITLES. The adapter records every page it instantiates in pages, whether
 * getItem made the page new or the fragment manager restored it. The tab listener reads pages to
 * scroll a reselected page back to its top. setTabLayoutVisible lets a page hide or show the tabs.
 */
package net.cyrebex.cyrebex_next.ui.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import net.cyrebex.cyrebex_next.CyrebexApplication;
import net.cyrebex.cyrebex_next.R;
import net.cyrebex.cyrebex_next.service.UserCollectionService;
import net.cyrebex.cyrebex_next.ui.main.fragment.CollectionListFragment;
import net.cyrebex.cyrebex_next.ui.main.fragment.CyrebexCollectionListFragment;
import net.cyrebex.cyrebex_next.ui.main.fragment.UserCollectionListFragment;

/**
 * Launcher screen: two tabs over a pager, the catalogue and the user's library.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * The order here fixes the page order: index 0 is the catalogue and index 1 is the library,
     * matching getItem's position test.
     */
    private static final int[] TAB_TITLES = {R.string.tab_catalogue, R.string.tab_library};

    @Inject
    protected UserCollectionService userCollectionService;

    private TabLayout tabLayout;
    /**
     * The pages as the pager shows them, restored ones included.
     */
    private final Fragment[] pages = new Fragment[TAB_TITLES.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CyrebexApplication.app().component().inject(this);
        setContentView(R.layout.activity_home);

        tabLayout = findViewById(R.id.home_tab_layout);
        ViewPager viewPager = findViewById(R.id.home_view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives the library page. FragmentPagerAdapter calls
                // getItem only when the fragment manager holds no fragment for that position.
                return position == 0 ? CollectionListFragment.newInstance() : UserCollectionListFragment.newInstance();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After recreation, super.instantiateItem returns the restored fragment without
                // calling getItem. Caching its result is what keeps pages pointing at the
                // fragments actually on screen.
                pages[position] = (Fragment) super.instantiateItem(container, position);
                return pages[position];
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TAB_TITLES[position]);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // The reselected page is cast to CyrebexCollectionListFragment, so both page types
            // must be of that type. The page must also already be instantiated, or pages still
            // holds null there.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                ((CyrebexCollectionListFragment) pages[tab.getPosition()]).scrollToTop();
            }
        });
    }

    /**
     * The catalogue's search view hides the tabs while it is open.
     */
    public void setTabLayoutVisible(boolean visible) {
        tabLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
