/*
 * Lists every stored collection, lets the user filter it by title from the search field, and
 * reloads it from the web API both on demand and when the stored copy is old. The shown list lives
 * in collections and the full list in collectionsBackup, so clearing the search restores the full
 * list without a query. A non-empty API answer replaces the shown list at once and then rewrites
 * the database in a background task. Rows, the refresh item and the age check stay disabled until
 * that task ends or a failed answer stops the loading state. The fragment is retained, so this
 * state outlives a rotation while the view is rebuilt.
 */
package net.cyrebex.cyrebex_next.ui.main.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.cyrebex.cyrebex_next.CyrebexApplication;
import net.cyrebex.cyrebex_next.R;
import net.cyrebex.cyrebex_next.collection.CollectionApiService;
import net.cyrebex.cyrebex_next.model.Collection;
import net.cyrebex.cyrebex_next.ui.main.HomeActivity;
import net.cyrebex.cyrebex_next.ui.main.adapter.CollectionSectionRecyclerAdapter;
import net.cyrebex.cyrebex_next.ui.main.adapter.RecyclerViewItemDisabler;
import net.cyrebex.cyrebex_next.ui.utils.Toaster;
import net.cyrebex.cyrebex_next.utils.SharedPreferencesWriter;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CollectionListFragment extends CyrebexCollectionListFragment<Collection>
        implements SearchView.OnQueryTextListener {

    /**
     * A refresh is due once this many whole days have passed since the last saved update.
     */
    private static final int MAX_COLLECTION_UPDATE_DAYS = 5;
    /**
     * Used when no update date was ever saved, so a missing date counts as too old.
     */
    private static final String DEFAULT_COLLECTION_UPDATE_DATE = "1950-01-01";
    private static final String LOG_TAG = "COLLECTION_FRAGMENT";

    /**
     * The full list from the database or from the last API answer; a search result never replaces
     * it.
     */
    private List<Collection> collectionsBackup;
    /**
     * True from the start of a database rewrite until it ends, so a view rebuilt meanwhile shows
     * the loading state again.
     */
    private boolean refreshing;
    /**
     * The last search started, kept so the next keystroke can cancel it.
     */
    private AsyncTask<String, Void, List<Collection>> searchTask;
    /**
     * False while a load runs; it blocks the refresh menu item and the automatic age check.
     */
    private boolean menuEnabled = true;

    public static CyrebexCollectionListFragment newInstance() {
        return new CollectionListFragment();
    }

    @BindView(R.id.loading_panel)
    protected LinearLayout loadingPanel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, since the next lines use userCollectionService.
        CyrebexApplication.app().component().inject(this);
        // Retained, so the fields (collections, refreshing) survive a configuration change; the
        // view is built again for the new activity.
        setRetainInstance(true);
        // Loaded on the main thread when the fragment is created.
        collections = userCollectionService.findAllCollections();
        collectionsBackup = new ArrayList<>(collections);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // onDestroyView drops the view, so inflation and setup run once per view of the fragment.
        if (view == null) {
            // Order matters here: the sections are computed before the adapter is built from them,
            // and the adapter and views must exist before the age check can start a load and dim
            // them.
            view = inflater.inflate(R.layout.fragment_collection_list, container, false);
            ButterKnife.bind(this, view);
            bindView();
            computeSectionAndFastScroller(collections);
            sectionedRecyclerViewAdapter =
                    new CollectionSectionRecyclerAdapter(sectionedCollections, collections, getContext());
            setupRecyclerView();
            setupSwipeLayout();
            refreshCollectionsIfTooOld();
            updateInformationTextView();
            // Returning false leaves every touch to the list's own handling.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }

        // A load started before the view was rebuilt is shown again, with the full loading panel.
        if (refreshing) startLoadingAnimation(false);

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_collection_list, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setSubmitButtonEnabled(false);
        searchView.setOnQueryTextListener(this);
        // Opening the search hides the tabs and closing it shows them again; returning false from
        // onClose keeps the SearchView's default close behaviour.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity)getActivity()).setTabLayoutVisible(false);
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                ((HomeActivity)getActivity()).setTabLayoutVisible(true);
                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_refresh_collections:
                // Taps while a load runs are ignored.
                if (menuEnabled) retrieveCollectionsFromApi(false);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void updateFragmentData(boolean swiped) {
        retrieveCollectionsFromApi(swiped);
    }

    @Override
    protected void updateInformationTextView() {
        // Counts the list currently shown, so during a search this is the number of matches.
        String value = String.format(getString(R.string.book_and_collection_numbers), collections.size());
        bookAndCollectionNumber.setText(value);
    }

    private void refreshCollectionsIfTooOld() {
        // Ignored while a load is running, as when a new view is built during one.
        if (menuEnabled && isDatabaseToOld()) retrieveCollectionsFromApi(false);
    }

    @Override
    protected void bindView() {
        super.bindView();
        mainLayout = view.findViewById(R.id.main_layout);
    }

    @Override
    protected void setNoCollectionText() {
        noCollectionText.setText(R.string.no_mangas_to_display);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        long start = System.currentTimeMillis();
        Log.d(LOG_TAG, "############## onQueryTextChange: took " + (System.currentTimeMillis() - start) + " ms");

        // Cancelling the earlier search keeps its slower result from replacing a newer one.
        if (searchTask != null) {
            Log.d(LOG_TAG, "onQueryTextChange: CANCEL ASYNC");
            searchTask.cancel(true);
        }

        // An empty query shows the backup list itself, with no database query.
        if (query.isEmpty()) {
            collections = collectionsBackup;
            refreshView(collections);
        } else {
            searchTask = new RecyclerViewUpdater();
            searchTask.execute(query);
        }
        // Returning true marks the change as handled.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to the SearchView's default handling.
        return false;
    }

    /**
     * Retrieves collection from API (asynchronous)
     *
     * @param swiped true to disable progress circle on swipe refresh
     */
    private void retrieveCollectionsFromApi(boolean swiped) {
        // The call is queued before the loading state starts, but Retrofit on Android delivers the
        // callback later on the main thread, so startLoadingAnimation always runs first.
        Call<List<Collection>> collectionCall = CollectionApiService.collectionApiService.getCollection();
        collectionCall.enqueue(new Callback<List<Collection>>() {
            @Override
            public void onResponse(Call<List<Collection>> call, Response<List<Collection>> response) {
                if (!isAdded()) return; // the screen has been left
                if (response.isSuccessful()) {
                    // An empty response counts as already up to date and keeps the list. A non-empty
                    // one replaces the whole local table.
                    if (response.body().size() > 0) {
                        // The loading state is not stopped here; CollectionUpdate ends it once the
                        // database is written.
                        collections = response.body();
                        collectionsBackup = new ArrayList<>(collections);
                        updateCollectionDatabase(collections);
                        refreshView(collections);
                    } else {
                        Toaster.displayShortToast(getContext(), "Already up-to-date");
                        stopLoadingAnimation();
                    }
                } else {
                    Toaster.displayLongToast(getContext(), "Oops... Something went wrong.\nPlease try again later.");
                    stopLoadingAnimation();
                }
            }

            @Override
            public void onFailure(Call<List<Collection>> call, Throwable t) {
                if (!isAdded()) return; // the screen has been left
                Toaster.displayLongToast(getContext(), "Oops... Something went wrong.\nPlease try again later.");
                stopLoadingAnimation();
            }
        });
        startLoadingAnimation(swiped);
    }


    private void startLoadingAnimation(boolean swiped) {
        ((RecyclerViewItemDisabler) sectionedRecyclerViewAdapter).disableAll();
        menuEnabled = false;
        mainLayout.setAlpha(0.5f);
        // A swipe refresh shows the swipe layout's own spinner, so the panel is shown only for
        // other loads.
        if (!swiped) loadingPanel.setVisibility(View.VISIBLE);
    }

    private void stopLoadingAnimation() {
        ((RecyclerViewItemDisabler) sectionedRecyclerViewAdapter).enableAll();
        // Ends every kind of load: it clears refreshing, re-enables the menu and rows, and hides
        // both the swipe spinner and the panel.
        refreshing = false;
        menuEnabled = true;
        mainLayout.setAlpha(1f);
        swipeLayout.setRefreshing(false);
        loadingPanel.setVisibility(View.GONE);
    }


    /**
     * Replaces all stored collections. The update date is saved only if adding succeeds, so a
     * failed write is retried at the next age check. The application context is used, since the
     * fragment may be detached before the task ends; the loading state lasts until then.
     */
    private class CollectionUpdate extends AsyncTask<Collection, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Collection... collections) {
            // The table is emptied before adding, so the new list fully replaces the old one even
            // when it has fewer entries.
            userCollectionService.deleteAllCollections();
            if (userCollectionService.addCollections(Arrays.asList(collections))) {
                LocalDate date = LocalDate.now();
                // LocalDate.toString writes the ISO yyyy-MM-dd form, which isDatabaseToOld reads
                // back with LocalDate.parse.
                SharedPreferencesWriter.writeStringIntoGlobalPreferences(CyrebexApplication.app(),
                        CyrebexApplication.app().getString(R.string.collection_last_update_date),
                        date.toString());
                return true;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread after the write and ends the loading state that onResponse
            // left running.
            stopLoadingAnimation();
            displayDatabaseUpdateToast(result);
        }
    }


    private void updateCollectionDatabase(List<Collection> collections) {
        // Set before the task starts, so a view rebuilt during the write shows the loading state.
        refreshing = true;
        // The list is turned into an array for the task's varargs parameter.
        new CollectionUpdate().execute(collections.toArray(new Collection[collections.size()]));
    }

    private void displayDatabaseUpdateToast(boolean success) {
        if (success) {
            // Reports the size of the list shown when the write ends.
            Toaster.displayShortToast(CyrebexApplication.app(), String.format("%s collections updated", collections.size()));
        } else {
            Toaster.displayShortToast(CyrebexApplication.app(),
                    "Oops, something went wrong while updating collections\nPlease try again later");
        }
    }

    /**
     * True when the database is empty or the first stored collection has no ascii title (the list
     * shown may be a search's). Otherwise the data is too old once at least
     * MAX_COLLECTION_UPDATE_DAYS whole days have passed since the stored date.
     */
    private boolean isDatabaseToOld() {
        boolean tooOld;
        if (userCollectionService.countCollections() == 0 || collectionsBackup.get(0).getAsciiTitle() == null) {
            tooOld = true;
        } else {
            LocalDate now = LocalDate.now();
            String date = SharedPreferencesWriter.readStringFromGlobalPreferences(getContext(),
                    getString(R.string.collection_last_update_date),
                    DEFAULT_COLLECTION_UPDATE_DATE);
            LocalDate lastUpdate = LocalDate.parse(date);
            Log.d(LOG_TAG, "DATABASE DATE : " + lastUpdate.toString());
            // If the last update was saved five days ago, daysBetween gives 5 and 5 >= 5 asks for
            // a refresh; four days ago gives 4 and keeps the stored data.
            tooOld =  (Days.daysBetween(lastUpdate, now).getDays() >= MAX_COLLECTION_UPDATE_DAYS);
        }
        return tooOld;
    }


    private class  RecyclerViewUpdater extends  AsyncTask<String, Void, List<Collection>>   {

        @Override
        protected List<Collection> doInBackground(String... params) {
            // Runs off the main thread; params[0] is the query the user typed.
            return userCollectionService.findAllWhereTitleLike(params[0]);
        }

        /**
         * Not run for a cancelled search, so a cleared query keeps the backup list.
         */
        @Override
        protected void onPostExecute(List<Collection> collections) {
            // Replaces only the shown list; collectionsBackup keeps the full one.
            CollectionListFragment.this.collections = collections;
            refreshView(collections);
        }
    }
}
