/*
 * Shows a list of collections split into sections by first letter, with a fast-scroll alphabet,
 * pull-to-refresh and an empty-state view. A subclass inflates `view`, then calls bindView,
 * computeSectionAndFastScroller, assigns sectionedRecyclerViewAdapter, and only then calls
 * setupRecyclerView and setupSwipeLayout. computeSectionAndFastScroller fills two shared lists:
 * sectionedCollections, which goes to the adapter, and alphabetItems, which goes to the fast
 * scroller. refreshView redoes that work from the subclass-supplied `collections` field, pushes
 * the result to the adapter and toggles the empty state.
 */
package net.cyrebex.cyrebex_next.ui.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.quavoza.RecyclerViewFastScroller;
import com.quavoza.models.AlphabetItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import net.cyrebex.cyrebex_next.R;
import net.cyrebex.cyrebex_next.model.Collection;
import net.cyrebex.cyrebex_next.service.UserCollectionService;
import net.cyrebex.cyrebex_next.ui.main.adapter.UpdatableRecyclerAdapter;

public abstract class CyrebexCollectionListFragment<T> extends Fragment {
    private final static String LOG_TAG = "ML COLL FRAG";
    @Inject
    protected UserCollectionService userCollectionService;
    /**
     * One inner list per run of equal first letters, in input order. The outer list is cleared and
     * refilled, not replaced, so holders of this reference see the same object.
     */
    protected List<List<Collection>> sectionedCollections = new ArrayList<>(27);
    protected Set<String> finalAlphabet;
    /**
     * Source list that refreshView turns into sections; the subclass must assign it before any
     * compute call.
     */
    protected List<Collection> collections;
    /**
     * One entry per section, holding the flat adapter position of that section's header.
     */
    private List<AlphabetItem> alphabetItems = new ArrayList<>();
    protected List<T> ts;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeLayout;
    protected RecyclerViewFastScroller fastScroller;
    protected SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;
    protected TextView bookAndCollectionNumber;
    protected TextView noCollectionText;
    protected RelativeLayout mainLayout;
    protected RelativeLayout percentageLayout;
    public View view;
    private LinearLayout noCollectionLayout;

    /**
     * Turns on options menu callbacks for every subclass.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * A user pull calls updateFragmentData(true); the subclass is expected to clear the spinner
     * with setRefreshing(false).
     */
    protected void setupSwipeLayout() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateFragmentData(true);
            }
        });
    }

    /**
     * Requires `view` to be set first. It resets the cached empty layout so that the next
     * hideOrShowNoCollectionStub inflates the stub of this new view.
     */
    protected void bindView() {
        // A new view holds its own stub, not yet inflated.
        noCollectionLayout = null;
        bookAndCollectionNumber = view.findViewById(R.id.collection_list_info_text_view);
        recyclerView = view.findViewById(R.id.collection_list_recycler_view);
        fastScroller = view.findViewById(R.id.fast_scroller);
        swipeLayout = view.findViewById(R.id.collection_list_swipe_layout);
        percentageLayout = view.findViewById(R.id.collection_list_percentage_layout);
    }

    /**
     * Precondition: sectionedRecyclerViewAdapter is already assigned and alphabetItems is already
     * computed, otherwise the adapter or alphabet installed here is null or stale.
     */
    protected void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Sections with no items get no header row.
        sectionedRecyclerViewAdapter.shouldShowHeadersForEmptySections(false);
        recyclerView.setAdapter(sectionedRecyclerViewAdapter);
        fastScroller.setRecyclerView(recyclerView);
        fastScroller.setUpAlphabet(alphabetItems);
    }

    /**
     * Builds sections by grouping consecutive items with the same first letter, so the input is
     * expected sorted by it. An unsorted list whose letter reappears later gets a second section
     * and a repeated alphabet entry.
     */
    public void computeSectionAndFastScroller(List<Collection> collections) {
        long start = System.currentTimeMillis();
        List<Collection> currentSection = new ArrayList<>();
        sectionedCollections.clear();
        alphabetItems.clear();
        int fastScrollIndex = 0;
        finalAlphabet = new HashSet<>();

        String currentLetter = "";
        Collection collection;
        String firstLetter;
        boolean first = true;

        // An empty list, or a null ascii title on the first item, leaves sections and alphabet
        // empty. Only the first item is checked.
        if (collections.size() > 0 && collections.get(0).getAsciiTitle() != null) {
            for (int i = 0, size = collections.size(); i < size; i++) {
                collection = collections.get(i);
                firstLetter = collection.getFirstLetter();

                // The first item opens section zero at position 0, and its alphabet entry is the
                // only one built with true.
                if (first) {
                    alphabetItems.add(new AlphabetItem(fastScrollIndex, firstLetter, true));
                    currentSection.add(collection);
                    sectionedCollections.add(currentSection);
                    currentLetter = firstLetter;
                    first = false;
                } else {
                    // Same letter as the previous item, so it joins the open section.
                    if (currentLetter.equals(firstLetter)) {
                        currentSection.add(collection);
                    } else {
                        // Each earlier section takes its items plus one header row. Example: A
                        // holds 3 and B holds 2, so A is at 0, B at 0+3+1=4, and C at 4+2+1=7.
                        fastScrollIndex = fastScrollIndex + currentSection.size() + 1;
                        alphabetItems.add(new AlphabetItem(fastScrollIndex, firstLetter, false));
                        // The new section is added to the outer list before it is filled. Later
                        // items in the loop append to it through currentSection.
                        currentSection = new ArrayList<>();
                        sectionedCollections.add(currentSection);
                        currentSection.add(collection);
                        currentLetter = firstLetter;
                    }
                }
            }
        }
        // Debug timing and item count.
        Log.d(LOG_TAG, " ############# computeSectionAndFastScroller: took " + (System.currentTimeMillis() - start) +" ms (" + collections.size() + ")");
    }

    /**
     * Sections are rebuilt from the `collections` field, not from `ts`. `ts` goes to the adapter
     * and to the empty-state check. The adapter must implement UpdatableRecyclerAdapter, or the
     * cast throws.
     */
    protected void refreshView(List<T> ts) {
        long start = System.currentTimeMillis();
        computeSectionAndFastScroller(collections);
        ((UpdatableRecyclerAdapter)sectionedRecyclerViewAdapter).updateItems(sectionedCollections, ts);

        // The scroller is reattached so it takes up the rebuilt alphabet positions.
        fastScroller.setRecyclerView(recyclerView);
        fastScroller.setUpAlphabet(alphabetItems);

        updateInformationTextView();
        hideOrShowNoCollectionStub(ts);
        Log.d(LOG_TAG, " ############# refreshView: took " + (System.currentTimeMillis() - start) + " ms");
    }

    /**
     * A ViewStub inflates only once and then leaves the hierarchy, so the inflated layout is
     * cached in noCollectionLayout and reused. When the list is not empty and the stub was never
     * inflated, nothing changes.
     */
    protected void hideOrShowNoCollectionStub(List<T> ts) {
        if (ts.size() == 0) { // there is no item in the list
            if (noCollectionLayout == null) {
                // we haven't inflated the stub already
                ViewStub bookListStub = view.findViewById(R.id.stub_fragment_user_collection_no_collection_layout);
                View inflatedView = bookListStub.inflate();
                noCollectionLayout = (LinearLayout) inflatedView;
                noCollectionText = noCollectionLayout.findViewById(R.id.text);
                setNoCollectionText();
                setNoBookLayoutVisible(true);
            } else {
                // we have an inflated stub
                setNoBookLayoutVisible(true);
            }
        } else if (noCollectionLayout != null) {
            setNoBookLayoutVisible(false);
        }
    }

    /**
     * Swaps the empty-state layout and the percentage layout. noCollectionLayout must already be
     * inflated.
     */
    private void setNoBookLayoutVisible(boolean visible) {
        if (visible) {
            noCollectionLayout.setVisibility(View.VISIBLE);
            percentageLayout.setVisibility(View.GONE);
        } else {
            noCollectionLayout.setVisibility(View.GONE);
            percentageLayout.setVisibility(View.VISIBLE);
        }
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    /**
     * Called once, right after the stub is inflated, to fill noCollectionText.
     */
    protected abstract void setNoCollectionText();
    /**
     * Reloads data; swiped is true when pull-to-refresh triggered it.
     */
    protected abstract void updateFragmentData(boolean swiped);
    /**
     * Refreshes the summary text; it runs on every refreshView.
     */
    protected abstract void updateInformationTextView();

}
