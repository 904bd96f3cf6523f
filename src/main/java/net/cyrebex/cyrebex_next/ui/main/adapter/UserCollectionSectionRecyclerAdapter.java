/*
 * Shows a user's collections in a list split into one section per first letter, with a letter
 * header above each section and fast-scroll bubbles that show the same letter. The constructor and
 * updateItems each take two lists: the sectioned list, used for counts and clicks, and the flat
 * list of user collections, used to bind rows. Both also rebuild the sorted letter list from the
 * flat list. Headers show the letter for their section index, so sections are expected in sorted
 * letter order, one per letter. Item rows show owned and read volume counts and open the
 * collection screen when tapped, unless the fragment has disabled all rows.
 */
package net.cyrebex.cyrebex_next.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.sectionedrecyclerview.ItemCoord;
import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.quavoza.RecyclerViewFastScroller;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.cyrebex.cyrebex_next.R;
import net.cyrebex.cyrebex_next.model.Collection;
import net.cyrebex.cyrebex_next.model.UserBook;
import net.cyrebex.cyrebex_next.model.UserCollection;
import net.cyrebex.cyrebex_next.ui.collection.CollectionActivity;

public class UserCollectionSectionRecyclerAdapter extends
        SectionedRecyclerViewAdapter<UserCollectionSectionRecyclerAdapter.UserCollectionViewHolder>
        implements UpdatableRecyclerAdapter<UserCollection>, RecyclerViewItemDisabler,
         RecyclerViewFastScroller.BubbleTextGetter {

    private static final String LOG_TAG = "UC SECTION ADAP";

    private final Context context;
    /**
     * Sections of collections: their sizes give the row count per section, and their entries give
     * the id sent on a click.
     */
    private List<List<Collection>> sectionedCollections;
    /**
     * Flat list in display order; a row is looked up here by its position once the headers are
     * taken out.
     */
    private List<UserCollection> userCollections;
    /**
     * Sorted distinct first letters, indexed by section number.
     */
    private List<String> alpha;
    /**
     * Read by onBindViewHolder on each bind, so a change only shows after the rows are rebound.
     */
    private boolean areItemEnabled = true;

    public UserCollectionSectionRecyclerAdapter(List<List<Collection>> sectionedCollections,
                                                List<UserCollection> userCollections,
                                                Context context) {
        this.context = context;
        this.sectionedCollections = sectionedCollections;
        this.userCollections = userCollections;
        buildAlphabet(userCollections);
    }

    @Override
    public void updateItems(List<List<Collection>> sectionedCollections,
                             List<UserCollection> userCollections) {
        this.sectionedCollections = sectionedCollections;
        this.userCollections = userCollections;
        buildAlphabet(userCollections);
        notifyDataSetChanged();
    }

    /**
     * The TreeSet drops repeated letters and keeps natural String order, so collections starting
     * with B, A, B give the list [A, B]; an empty list of user collections gives no letters.
     */
    private void buildAlphabet(List<UserCollection> userCollections) {
        Set<String> uniqueLetters = new TreeSet<>();
        for (UserCollection userCollection : userCollections) {
            uniqueLetters.add(userCollection.getCollection().getFirstLetter());
        }
        alpha = Arrays.asList(uniqueLetters.toArray(new String[uniqueLetters.size()]));
    }

    @Override
    public void disableAll() {
        // Rebinding the whole range makes onBindViewHolder apply the new flag to every visible
        // row.
        areItemEnabled = false;
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    public void enableAll() {
        areItemEnabled = true;
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    public boolean areItemEnabled() {
        return areItemEnabled;
    }

    @Override
    public int getSectionCount() {
        return sectionedCollections.size();
    }

    @Override
    public int getItemCount(int section) {
        return sectionedCollections.get(section).size();
    }

    @Override
    public void onBindHeaderViewHolder(UserCollectionViewHolder holder, int section,
                                       boolean expanded) {
        holder.title.setText(getSectionLetter(section));
    }

    /**
     * Throws IndexOutOfBoundsException when the section number is at or above the letter count.
     */
    @NonNull
    private String getSectionLetter(int section) {
        return alpha.get(section);
    }

    /**
     * Footers are never shown, so there is nothing to bind.
     */
    @Override
    public void onBindFooterViewHolder(UserCollectionViewHolder holder, int section) {
    }

    /**
     * The counts come from one pass over the user's books, and a book can count as both owned and
     * read; both total texts show the collection's volume count. Row index example: if section 0
     * holds three items, the header of section 1 sits at absolute position 4 and its first item at
     * 5, which maps to index 5 - 1 - 1 = 3 in userCollections.
     */
    @Override
    public void onBindViewHolder(UserCollectionViewHolder holder, final int section, final int relativePosition,
                                 int absolutePosition) {
        // absolutePosition counts the header of this section and of each one before it.
        UserCollection userCollection = userCollections.get(absolutePosition - section - 1);
        Collection collection = userCollection.getCollection();
        int ownedNumber = 0;
        int readNumber = 0;
        for (UserBook ub : userCollection.getUserBookList()) {
            if (ub.isOwned()) ownedNumber++;
            if (ub.isRead()) readNumber++;
        }

        // The listener is replaced on each bind, so a recycled holder opens the collection it now
        // shows.
        bindListenerToHolder(holder, section, relativePosition);
        holder.itemView.setEnabled(areItemEnabled);

        holder.title.setText(collection.getTitle());
        holder.userCollectionOwnedVolumes.setText(
                String.format(context.getString(R.string.owned_collection_volumes), ownedNumber));
        holder.collectionOwnedVolumes.setText(
                String.format(context.getString(R.string.collection_volumes_over), collection.getVolumes()));
        holder.userCollectionReadVolumes.setText(
                String.format(context.getString(R.string.read_collection_volumes), readNumber));
        holder.collectionReadVolumes.setText(
                String.format(context.getString(R.string.collection_volumes_over), collection.getVolumes()));
    }

    /**
     * Section and position are captured at bind time, but the id is read from sectionedCollections
     * only when the row is tapped, so it comes from the list held at that moment.
     */
    private void bindListenerToHolder(UserCollectionViewHolder holder, final int section, final int position) {
        holder.bindListener(new UserCollectionViewHolder.IMyViewHolderClicks() {
            @Override
            public void onViewClick(View caller) {
                Intent intent = new Intent(context, CollectionActivity.class);
                intent.putExtra("EXTRA_COLLECTION_ID", sectionedCollections.get(section).get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public UserCollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type other than a header gets the item layout.
        int layoutId = (viewType == VIEW_TYPE_HEADER)
                ? R.layout.adapter_collection_list_header : R.layout.adapter_user_collection_list;
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new UserCollectionViewHolder(v, viewType);
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        // Maps the adapter position to its section, so the bubble shows that section's letter.
        ItemCoord coord = getRelativePosition(pos);
        return getSectionLetter(coord.section());
    }

    /**
     * Holds the views of either a header or an item row; which fields are filled depends on the
     * view type.
     */
    static class UserCollectionViewHolder extends SectionedViewHolder
            implements View.OnClickListener {

        public ImageView image;
        public TextView title;
        TextView collectionOwnedVolumes;
        TextView userCollectionOwnedVolumes;
        TextView collectionReadVolumes;
        TextView userCollectionReadVolumes;
        IMyViewHolderClicks listener;
        private final int viewType;

        UserCollectionViewHolder(View view, int viewType) {
            super(view);
            this.viewType = viewType;
            bindView(view);
        }

        private void bindView(View view) {
            // Headers bind only the title and get no click listener, so only item rows reach
            // onClick.
            if (viewType == VIEW_TYPE_HEADER) {
                title = view.findViewById(R.id.adapter_header_title);
            } else {
                image = view.findViewById(R.id.adapter_user_collection_image);
                title = view.findViewById(R.id.adapter_user_collection_title);
                collectionOwnedVolumes = view.findViewById(R.id.adapter_user_collection_collection_owned_volumes);
                userCollectionOwnedVolumes = view.findViewById(R.id.adapter_user_collection_owned_user_volumes);
                collectionReadVolumes = view.findViewById(R.id.adapter_user_collection_collection_read_volumes);
                userCollectionReadVolumes = view.findViewById(R.id.adapter_user_collection_read_user_volumes);
                view.setOnClickListener(this);
            }
        }

        void bindListener(IMyViewHolderClicks listener) {
            this.listener = listener;
        }

        /**
         * Forwards to the listener that bindListenerToHolder sets on each bind of an item row,
         * before the row can be tapped.
         */
        @Override
        public void onClick(View v) {
            listener.onViewClick(v);
        }

        interface IMyViewHolderClicks {
            void onViewClick(View caller);
        }
    }
}
