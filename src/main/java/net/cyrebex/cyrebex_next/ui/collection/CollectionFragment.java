/*
 * Shows the books of one collection, chosen by the EXTRA_COLLECTION_ID intent extra of the host
 * activity. onCreate injects the service and loads the collection, the user's collection record
 * and the user's books synchronously. onCreateView then builds the list adapter from those three
 * values. Each adapter callback writes a change through UserCollectionService and then calls
 * notifyDataSetChanged. That method reloads all three values, pushes them into the adapter,
 * updates the favorite star and informs the host activity if it implements
 * CollectionFragmentListener. The options menu toggles the favorite flag and opens the
 * modification request dialog, which can also be opened from the no-book layout's button.
 */
package net.cyrebex.cyrebex_next.ui.collection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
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
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.List;

import javax.inject.Inject;

import net.cyrebex.cyrebex_next.CyrebexApplication;
import net.cyrebex.cyrebex_next.R;
import net.cyrebex.cyrebex_next.model.Book;
import net.cyrebex.cyrebex_next.model.Collection;
import net.cyrebex.cyrebex_next.model.UserBook;
import net.cyrebex.cyrebex_next.model.UserCollection;
import net.cyrebex.cyrebex_next.service.UserCollectionService;
import net.cyrebex.cyrebex_next.ui.ModificationRequestDialogFragment;
import net.cyrebex.cyrebex_next.ui.behavior.CollectionBookAdapterInterface;
import net.cyrebex.cyrebex_next.ui.collection.adapter.CollectionBooksAdapter;

public class CollectionFragment extends Fragment implements CollectionBookAdapterInterface {

  private static String LOG_TAG = "COLLECTION_FRAGMENT";

  /**
   * Set by CyrebexApplication's component in onCreate; it must be in place before fetchData runs.
   */
  @Inject
  protected UserCollectionService userCollectionService;

  private RecyclerView recyclerView;
  /**
   * Only available after onCreateOptionsMenu; changeIconStatus relies on it being set.
   */
  private MenuItem favoriteIcon;

  private LinearLayout noBookLayout;
  private Button submitInfoButton;

  private View view;
  private Collection collection;
  private int collectionId;
  /**
   * May be null, for example when the user has no record for this collection, so every favorite
   * check tests it first.
   */
  private UserCollection userCollection;
  private List<UserBook> userBooks;
  private CollectionBooksAdapter collectionBooksAdapter;


  public static CollectionFragment newInstance() {
    return new CollectionFragment();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CyrebexApplication.app().component().inject(this);
    setHasOptionsMenu(true);

    // Falls back to 0 when the extra is missing, and that id is then looked up like any other.
    collectionId = getActivity().getIntent().getIntExtra("EXTRA_COLLECTION_ID", 0);
    fetchData();
  }

  /**
   * collection must come back non-null, because its id is used to load the books.
   */
  private void fetchData() {
    collection = userCollectionService.findCollection(collectionId);
    userCollection = userCollectionService.findUserCollection(collectionId);
    userBooks = userCollectionService.findUserBooksByCollection(collection.getId());
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_collection, container, false);
    bindView();

    // With zero volumes the no-book layout shows instead of the list. The adapter is built in
    // either case, since notifyDataSetChanged() updates it.
    if (collection.getVolumes() == 0) {
      recyclerView.setVisibility(View.GONE);
      noBookLayout.setVisibility(View.VISIBLE);
    }
    setupRecyclerView();

    submitInfoButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showRequestDialog();
      }
    });

    return view;
  }





  @Override
  public void onResume() {
    super.onResume();
  }

  private void bindView() {
    recyclerView = view.findViewById(R.id.collection_books_recycler_view);
    noBookLayout = view.findViewById(R.id.fragment_collection_no_book_layout);
    submitInfoButton = view.findViewById(R.id.fragment_collection_submit_info_button);
  }

  private void setupRecyclerView() {
    collectionBooksAdapter =
        new CollectionBooksAdapter(getContext(), collection, userCollection, userBooks, this);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(collectionBooksAdapter);

    // Touches on the list are reported to a host activity that implements
    // CollectionFragmentListener. Returning false leaves the event unconsumed, so the RecyclerView
    // still scrolls and delivers item clicks.
    recyclerView.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        FragmentActivity activity = getActivity();
        if (activity instanceof CollectionFragmentListener) {
          ((CollectionFragmentListener) activity).onRecyclerClick();
        }
        return false;
      }
    });
  }

  /**
   * Reloads from the service rather than patching the cached values, so the adapter, the star and
   * the activity all see the stored state. It must not run before the options menu exists, because
   * changeIconStatus uses favoriteIcon.
   */
  public void notifyDataSetChanged() {
    Log.d(LOG_TAG, "notifyDataSetChanged: ");
    fetchData();
    collectionBooksAdapter.updateDataSet(collection, userCollection, userBooks);
    changeIconStatus();

    FragmentActivity activity = getActivity();
    if (activity instanceof CollectionFragmentListener) {
      ((CollectionFragmentListener) activity).onDataSetChanged(userCollection);
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.fragment_collection, menu);

    favoriteIcon = menu.findItem(R.id.action_collection_fragment_favorite);

    // Only the filled star is set here; otherwise the icon from the menu resource stays.
    if (userCollection != null && userCollection.isFavorite())
      favoriteIcon.setIcon(R.drawable.ic_star_filled_yellow_f1c40f_48);
  }

  /**
   * The favorite and request items report true. Any other id falls through to the superclass,
   * whose answer is returned.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean isHandled = true;
    switch (item.getItemId()) {
      case R.id.action_collection_fragment_favorite:
        // The service toggles the flag and returns the updated record, which replaces the cached
        // one so the star matches it.
        userCollection = userCollectionService.updateFavoriteCollectionStatus(collection);
        changeIconStatus();
        break;
      case R.id.action_collection_fragment_request:
        showRequestDialog();
        break;
      default:
        isHandled = super.onOptionsItemSelected(item);
    }
    return isHandled;
  }

  private void changeIconStatus() {
    if (userCollection != null && userCollection.isFavorite())
      favoriteIcon.setIcon(R.drawable.ic_star_filled_yellow_f1c40f_48);
    else
      favoriteIcon.setIcon(R.drawable.ic_star_empty_yellow_f1c40f_48);
  }

  @Override
  public void onOwnedClicked(Book book, boolean isOwned) {
    userCollectionService.updateOwnedStatus(collection, book, isOwned);
    notifyDataSetChanged();
  }

  @Override
  public void onReadClicked(Book book, boolean isRead) {
    userCollectionService.updateReadStatus(collection, book, isRead);
    notifyDataSetChanged();
  }

  @Override
  public void onCollectionUpdated(Collection collection) {
    this.collection = collection;
    notifyDataSetChanged();
  }

  private void showRequestDialog() {
    FragmentTransaction ft = getFragmentManager().beginTransaction();
    ModificationRequestDialogFragment newFragment = ModificationRequestDialogFragment.newInstance(collectionId);
    // Request code 1 with this fragment as target lets the dialog reach back to it through
    // getTargetFragment.
    newFragment.setTargetFragment(this, 1);
    newFragment.show(ft, "dialog");
  }

  public interface CollectionFragmentListener {
    void onRecyclerClick();
    void onDataSetChanged(UserCollection userCollection);
  }
}
