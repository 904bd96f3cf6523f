/*
 * Lists the user's collections through the base fragment. onCreate injects dependencies and loads
 * UserCollections, and derives `collections` from them in the same order. onCreateView then binds
 * views, builds sections, creates the adapter and wires the recycler, swipe and info text. Both
 * onResume and pull-to-refresh go through updateFragmentData, which re-fetches, updates the
 * adapter, stops the spinner and calls refreshView to rebuild sections and the empty state.
 */
package net.cyrebex.cyrebex_next.ui.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.cyrebex.cyrebex_next.CyrebexApplication;
import net.cyrebex.cyrebex_next.R;
import net.cyrebex.cyrebex_next.model.Collection;
import net.cyrebex.cyrebex_next.model.UserCollection;
import net.cyrebex.cyrebex_next.service.UserCollectionService;
import net.cyrebex.cyrebex_next.ui.main.adapter.UpdatableRecyclerAdapter;
import net.cyrebex.cyrebex_next.ui.main.adapter.UserCollectionSectionRecyclerAdapter;

public class UserCollectionListFragment extends CyrebexCollectionListFragment<UserCollection> {

    @Inject
    protected UserCollectionService usercollectionService;
    private List<UserCollection> userCollections;
    private final static String LOG_TAG = "UC FRAGMENT";
    private Context context;
    private LinearLayout noCollectionLayout;

    public static Fragment newInstance() {
        return new UserCollectionListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before fetchData, which reads usercollectionService.
        CyrebexApplication.app().component().inject(this);
        context = getContext();
        // Loading here means `collections` is non-null when onCreateView computes sections.
        fetchData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_collection_list, container, false);
        bindView();
        // Sections are built before the adapter so it is constructed with filled lists.
        computeSectionAndFastScroller(collections);
        sectionedRecyclerViewAdapter = new UserCollectionSectionRecyclerAdapter(sectionedCollections, userCollections, getContext());
        setupRecyclerView();
        setupSwipeLayout();
        updateInformationTextView();
        return view;
    }

    /**
     * One Collection per UserCollection, index-aligned; an empty list gives an empty result.
     */
    public List<Collection> extractCollections() {
        List<Collection> collections = new ArrayList<>();
        for (UserCollection userCollection : userCollections)
            collections.add(userCollection.getCollection());
        return collections;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, including the first one after onCreateView, so data is fetched
        // again then.
        updateFragmentData(false);
    }

    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();
    }

    private void fetchData() {
        // Replaces the list reference; `collections` is rebuilt from it right after, keeping the
        // two aligned.
        userCollections = usercollectionService.getUserCollections();
        collections = extractCollections();
    }

    @Override
    protected void bindView() {
        super.bindView();
        bookAndCollectionNumber = view.findViewById(R.id.collection_list_info_text_view);
    }

    @Override
    protected void updateInformationTextView() {
        // Update the user collections number
        String string = String.format(getString(R.string.user_collection_collection_number), userCollections.size());
        bookAndCollectionNumber.setText(string);
    }

    @Override
    public void updateFragmentData(boolean swiped) {
        Log.d(LOG_TAG, "updateFragmentData: user collection list updated");
        fetchData();
        ((UpdatableRecyclerAdapter)sectionedRecyclerViewAdapter).updateItems(sectionedCollections, userCollections);
        // Clears the spinner whether or not the call came from a swipe.
        swipeLayout.setRefreshing(false);
        // Rebuilds sections from the fresh `collections` and shows or hides the empty-state
        // layout.
        refreshView(userCollections);
    }

    @Override
    protected void setNoCollectionText() {
        // Text for the empty-state view inflated by the base class.
        noCollectionText.setText(R.string.no_mangas_in_your_library);
    }


}
