/*
 * Shows the books of one collection, chosen by the "EXTRA_COLLECTION_ID" intent extra, and lets
 * the user mark books owned or read and favorite or delete the collection. onCreate injects the
 * service and loads the collection, the user collection and the user books. onCreateView then
 * builds the list adapter from that data, so loading has to come first. Every change is written
 * through the service. The fragment then loads all three values again, pushes them to the adapter,
 * refreshes the favorite icon and tells the host activity, if it implements
 * UserCollectionFragmentListener.
 */
package net.cyrebex.cyrebex_next.ui.user_collection.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import javax.inject.Inject;

import net.cyrebex.cyrebex_next.CyrebexApplication;
import net.cyrebex.cyrebex_next.R;
import net.cyrebex.cyrebex_next.model.Book;
import net.cyrebex.cyrebex_next.model.Collection;
import net.cyrebex.cyrebex_next.model.UserBook;
import net.cyrebex.cyrebex_next.model.UserCollection;
import net.cyrebex.cyrebex_next.service.UserCollectionService;
import net.cyrebex.cyrebex_next.ui.behavior.CollectionBookAdapterInterface;
import net.cyrebex.cyrebex_next.ui.collection.adapter.CollectionBooksAdapter;
import net.cyrebex.cyrebex_next.ui.utils.Toaster;

public class UserCollectionFragment extends Fragment implements CollectionBookAdapterInterface {

    private static String LOG_TAG = "UCOLLECTION_FRAGMENT";

    /**
     * Defaults to 0 when the intent has no "EXTRA_COLLECTION_ID" extra; that 0 is then passed to
     * every service lookup as is.
     */
    private int collectionId;

    @Inject protected UserCollectionService userCollectionService;

    private View view;
    private RecyclerView recyclerView;
    private CollectionBooksAdapter userCollectionBooksAdapter;
    private MenuItem favoriteIcon;

    private Collection collection;
    /**
     * Unlike the user-collection adapter in this package, the adapter here is given UserBook
     * objects rather than Book objects.
     */
    private List<UserBook> userBooks;
    private UserCollection userCollection;

    public static UserCollectionFragment newInstance() {
        return new UserCollectionFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before fetchData, which calls the service at once.
        CyrebexApplication.app().component().inject(this);

        // Without this, the menu callbacks below would never be called for this fragment.
        setHasOptionsMenu(true);

        collectionId = getActivity().getIntent().getIntExtra("EXTRA_COLLECTION_ID", 0);

        fetchData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle
                                     savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_user_collection, container, false);

        bindView();

        setupRecyclerView();

        return view;
    }


    private void setupRecyclerView() {
        // Receives whatever fetchData loaded in onCreate, so this must run after onCreate.
        userCollectionBooksAdapter = new CollectionBooksAdapter(getContext(), collection, userCollection, userBooks, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(userCollectionBooksAdapter);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FragmentActivity activity = UserCollectionFragment.this.getActivity();
                if (activity instanceof UserCollectionFragmentListener) {
                    ((UserCollectionFragmentListener) activity).onRecyclerClick();
                }
                // Returning false leaves the event unconsumed, so the list still scrolls and its
                // rows still get clicks after the host is told.
                return false;
            }
        });
    }

    private void bindView() {
        recyclerView = view.findViewById(R.id.user_collection_books_recycler_view);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_user_collection, menu);

        favoriteIcon = menu.findItem(R.id.action_collection_fragment_favorite);
        // Only the filled star is set here; when the collection is not a favorite, the icon stays
        // as defined in the menu resource.
        if (userCollection != null && userCollection.isFavorite()) {
            favoriteIcon.setIcon(R.drawable.ic_star_filled_yellow_f1c40f_48);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case R.id.action_collection_fragment_favorite:
                // The service returns the updated user collection, which replaces the field so the
                // icon reflects the new favorite state.
                userCollection = userCollectionService.updateFavoriteCollectionStatus(collection);
                changeIconStatus();
                break;
            case R.id.action_collection_fragment_delete:
                userCollectionService.deleteUserCollection(collection, true);
                Toaster.displayLongToast(getContext(), getString(R.string.collection_deleted, collection.getTitle()));
                // The activity finishes straight after the delete, so no data is loaded again for
                // the removed collection.
                getActivity().finish();
                break;
            default:
                // Any item not handled above goes to the base Fragment, whose result decides
                // whether the event continues.
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    /**
     * Relies on favoriteIcon, set in onCreateOptionsMenu, which runs before any menu item, row
     * or FAB can be tapped.
     */
    private void changeIconStatus() {
        if (userCollection != null && userCollection.isFavorite()) {
            favoriteIcon.setIcon(R.drawable.ic_star_filled_yellow_f1c40f_48);
        } else {
            favoriteIcon.setIcon(R.drawable.ic_star_empty_yellow_f1c40f_48);
        }
    }

    /**
     * Overwrites all three fields from the service each time, so callers always see data as stored
     * after their own update.
     */
    private void fetchData() {
        Log.d(LOG_TAG, "FETCH DATA FROM USER COLLECTION FRAGMENT");
        collection = userCollectionService.findCollection(collectionId);
        userCollection = userCollectionService.findUserCollection(collectionId);
        userBooks = userCollectionService.findUserBooksByCollection(collectionId);
    }

    public void notifyDataSetChanged() {
        Log.d(LOG_TAG, "notifyDataSetChanged: ");
        fetchData();
        // Requires onCreateView to have run, since the adapter is built there.
        userCollectionBooksAdapter.updateDataSet(collection, userCollection, userBooks);
        changeIconStatus();

        FragmentActivity activity = getActivity();
        // The host gets the newly loaded user collection, which may be null if none exists for
        // this id.
        if (activity instanceof UserCollectionFragmentListener) {
            ((UserCollectionFragmentListener) activity).onDataSetChanged(userCollection);
        }
    }

    @Override
    public void onCollectionUpdated(Collection collection) {

    }

    @Override
    public void onOwnedClicked(Book book, boolean owned) {
        userCollectionService.updateOwnedStatus(collection, book, owned);
        notifyDataSetChanged();
    }

    @Override
    public void onReadClicked(Book book, boolean read) {
        userCollectionService.updateReadStatus(collection, book, read);
        notifyDataSetChanged();
    }

    /**
     * Hosts implement this to hear about list touches and data reloads; hosts that do not
     * implement it are skipped without error.
     */
    public interface UserCollectionFragmentListener {
        void onDataSetChanged(UserCollection collection);
        void onRecyclerClick();
    }
}
