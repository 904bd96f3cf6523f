/*
 * Screen for one catalogue collection. onCreate injects dependencies, inflates the shared
 * collection layout, lets the parent bind views and initialise, and then attaches or reuses a
 * CollectionFragment. Each FAB handler applies its change through the user-collection service and
 * then asks the fragment to refresh. The fragment reports back through the listener methods, which
 * keep the parent's userCollection field in step and close the FAB menu on list taps.
 */
package net.cyrebex.cyrebex_next.ui.collection;

import android.os.Bundle;
import android.support.annotation.Nullable;

import net.cyrebex.cyrebex_next.CyrebexApplication;
import net.cyrebex.cyrebex_next.R;
import net.cyrebex.cyrebex_next.model.UserCollection;
import net.cyrebex.cyrebex_next.ui.AbstractCollectionActivity;

/**
 * Shows one collection of the catalogue, with the FAB menu acting on all its books.
 */
public class CollectionActivity extends AbstractCollectionActivity implements CollectionFragment.CollectionFragmentListener {

    private CollectionFragment collectionFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CyrebexApplication.app().component().inject(this);
        setContentView(R.layout.activity_collection);
        bindView();
        superInit();

        // After a configuration change, the fragment manager has already restored the fragment
        // into the container. Reusing it avoids adding a second fragment on top of it.
        collectionFragment = (CollectionFragment) getSupportFragmentManager().findFragmentById(R.id.collection_fragment_container);
        if (collectionFragment == null) {
            collectionFragment = CollectionFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.collection_fragment_container, collectionFragment).commit();
        }
    }

    @Override
    protected void onAddFabClicked() {
        userCollectionService.markCollectionAsOwned(collection);
        collectionFragment.notifyDataSetChanged();
    }

    @Override
    protected void onReadFabClicked() {
        userCollectionService.markCollectionAsRead(collection);
        collectionFragment.notifyDataSetChanged();
    }

    @Override
    protected void onFavoriteFabClicked() {
        userCollectionService.updateFavoriteCollectionStatus(collection);
        collectionFragment.notifyDataSetChanged();
    }

    @Override
    public void onRecyclerClick() {
        hideFabMenu();
    }

    @Override
    public void onDataSetChanged(UserCollection userCollection) {
        this.userCollection = userCollection;
    }
}
