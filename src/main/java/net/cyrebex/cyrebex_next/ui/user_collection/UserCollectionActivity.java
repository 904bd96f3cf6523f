/*
 * Screen for one collection of the user's library, built like the catalogue screen but around a
 * UserCollectionFragment. The order of setup is injection, layout, the parent's bindView and
 * superInit, and then the fragment. The three FAB handlers each call one service operation on the
 * current collection and then have the fragment refresh. The listener callbacks close the FAB menu
 * on list taps and store the fragment's latest UserCollection in the parent's field.
 */
package net.cyrebex.cyrebex_next.ui.user_collection;

import android.os.Bundle;
import android.support.annotation.Nullable;

import net.cyrebex.cyrebex_next.CyrebexApplication;
import net.cyrebex.cyrebex_next.R;
import net.cyrebex.cyrebex_next.model.UserCollection;
import net.cyrebex.cyrebex_next.ui.AbstractCollectionActivity;
import net.cyrebex.cyrebex_next.ui.user_collection.fragment.UserCollectionFragment;

/**
 * Shows one collection of the user's library, with the FAB menu acting on all its books.
 */
public class UserCollectionActivity extends AbstractCollectionActivity implements UserCollectionFragment.UserCollectionFragmentListener {

    private UserCollectionFragment userCollectionFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CyrebexApplication.app().component().inject(this);
        setContentView(R.layout.activity_collection);
        bindView();
        superInit();

        // When the activity is recreated, the restored fragment is found in the container and
        // reused. Otherwise a new one is added, so the container never holds two.
        userCollectionFragment = (UserCollectionFragment) getSupportFragmentManager().findFragmentById(R.id.collection_fragment_container);
        if (userCollectionFragment == null) {
            userCollectionFragment = UserCollectionFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.collection_fragment_container, userCollectionFragment).commit();
        }
    }

    @Override
    protected void onAddFabClicked() {
        userCollectionService.markCollectionAsOwned(collection);
        userCollectionFragment.notifyDataSetChanged();
    }

    @Override
    protected void onReadFabClicked() {
        userCollectionService.markCollectionAsRead(collection);
        userCollectionFragment.notifyDataSetChanged();
    }

    @Override
    protected void onFavoriteFabClicked() {
        userCollectionService.updateFavoriteCollectionStatus(collection);
        userCollectionFragment.notifyDataSetChanged();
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
