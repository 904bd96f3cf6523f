/*
 * Shows collections grouped into alphabetical sections with a header row per section, using the
 * sectioned-recyclerview base class for position arithmetic. sectionedCollections supplies the
 * section sizes and rows. alpha, the sorted set of first letters taken from the flat list,
 * supplies the header text and the fast-scroller bubble by section index, so both must be built
 * from the same data in the same order; updateItems replaces them together. Clicking a row opens
 * CollectionActivity for that collection, and disableAll and enableAll switch every row's enabled
 * state. filter is a standalone helper that returns matching collections from a given list.
 */
package net.cyrebex.cyrebex_next.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.sectionedrecyclerview.ItemCoord;
import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.quavoza.RecyclerViewFastScroller;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.cyrebex.cyrebex_next.R;
import net.cyrebex.cyrebex_next.model.Collection;
import net.cyrebex.cyrebex_next.ui.collection.CollectionActivity;
import net.cyrebex.cyrebex_next.utils.StringUtils;

/**
 * Parameterized version of {@link SectionedRecyclerViewAdapter} to support the parametrization of the collection model.
 * It implements a set of interfaces needed ({@link UpdatableRecyclerAdapter}, {@link RecyclerViewItemDisabler}) to filter / disable entries on the user entry
 *
 */
public class CollectionSectionRecyclerAdapter extends SectionedRecyclerViewAdapter<CollectionSectionRecyclerAdapter.CollectionViewHolder> implements UpdatableRecyclerAdapter<Collection>, RecyclerViewItemDisabler, RecyclerViewFastScroller.BubbleTextGetter {

    private static final String LOG_TAG = "COL SECTION ADAP";

    private final Context context;
    private List<List<Collection>> sectionedCollections;
    private List<String> alpha;
    /**
     * Read in onBindViewHolder, so a change only appears after rows rebind, which disableAll and
     * enableAll trigger.
     */
    private boolean areItemEnabled = true;

    public CollectionSectionRecyclerAdapter(List<List<Collection>> sectionedCollections, List<Collection> collections, Context context) {
        this.context = context;
        this.sectionedCollections = sectionedCollections;
        buildAlphabet(collections);
    }

    @Override
    public void disableAll() {
        areItemEnabled = false;
        // The no-argument getItemCount of the base adapter covers the whole flat list, so every
        // visible row is redrawn with the new flag.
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
    public void onBindHeaderViewHolder(CollectionViewHolder holder, final int section, boolean expanded) {
        holder.title.setText(getSectionLetter(section));
    }

    /**
     * Return the alphabet letter of a section
     *
     * @param section, the section
     * @return String which is the alphabet letter for section
     */
    @NonNull
    private String getSectionLetter(int section) {
        // The section index maps straight to an alpha index. This holds only if section i holds
        // the collections whose first letter is the i-th letter in sorted order: letters {B, A, C}
        // sort to [A, B, C], so section 0 must be the A collections.
        return alpha.get(section);
    }

    /**
     * Footers are never shown, so there is nothing to bind.
     */
    @Override
    public void onBindFooterViewHolder(CollectionViewHolder holder, int section) {
    }

    @Override
    public void onBindViewHolder(CollectionViewHolder holder, final int section, final int relativePosition, int absolutePosition) {
        // section and relativePosition come from the base adapter, which has already taken header
        // rows out of the flat position.
        final Collection collection = sectionedCollections.get(section).get(relativePosition);
        // The listener is rebuilt on each bind, so a recycled holder opens the collection it now
        // shows.
        bindListenerToHolder(holder, section, relativePosition);
        // Applied per bind, so rows scrolled into view after disableAll also appear disabled.
        holder.itemView.setEnabled(areItemEnabled);

        holder.title.setText(collection.getTitle());

        final String writerText;
        if (StringUtils.isNullOrEmpty(collection.getAuthor())) {
            writerText = context.getString(R.string.adapter_collection_writer_placeholder);
        } else {
            writerText = collection.getAuthor();
        }

        final String volumesText;
        // Counts above 0 fill the format string; 0 or less shows the placeholder instead.
        if (collection.getVolumes() > 0) {
            volumesText = String.format(context.getString(R.string.adapter_collection_volumes_text), collection.getVolumes());
        } else {
            volumesText = context.getString(R.string.adapter_collection_volumes_placeholder);
        }

        final String yearText;
        if (collection.getYear() > 0) {
            yearText = Integer.toString(collection.getYear());
        } else {
            yearText = context.getString(R.string.adapter_collection_year_placeholder);
        }

        final int ongoingStringRes = collection.isOngoing() ? R.string.adapter_collection_ongoing_text : R.string.adapter_collection_not_ongoing_text;

        holder.writer.setText(writerText);
        holder.volumes.setText(volumesText);
        holder.status.setText(context.getString(ongoingStringRes));
    }

    @Override
    public CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Headers and items share one holder class; viewType picks both the layout and which child
        // views the holder looks up.
        final int res = viewType == VIEW_TYPE_HEADER ? R.layout.adapter_collection_list_header : R.layout.adapter_collection_list;
        View v = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
        return new CollectionViewHolder(v, viewType);
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        // pos is the flat adapter position; getRelativePosition splits it into a section and an
        // in-section index, so the bubble shows the letter of the section under the scroller.
        final ItemCoord coord = getRelativePosition(pos);
        return getSectionLetter(coord.section());
    }

    @Override
    public void updateItems(List<List<Collection>> sectionnedCollection, List<Collection> collections) {
        long start = System.currentTimeMillis();
        // The sections and the alphabet are swapped before notifyDataSetChanged, so the rebind
        // reads a matching pair.
        sectionedCollections = sectionnedCollection;
        buildAlphabet(collections);
        notifyDataSetChanged();
        Log.d(LOG_TAG, " ############# updateItems: took " + (System.currentTimeMillis() - start) + " ms");
    }

    private void buildAlphabet(List<Collection> collections) {
        long start = System.currentTimeMillis();
        // The TreeSet drops duplicate letters and sorts the rest in String natural order, which is
        // the order section indexes must follow.
        Set<String> uniqueLetters = new TreeSet<>();

        for (Collection collection : collections) {
            uniqueLetters.add(collection.getFirstLetter());
        }
        // Arrays.asList gives a fixed-size list over the array; alpha is only read by section
        // index.
        alpha = Arrays.asList(uniqueLetters.toArray(new String[uniqueLetters.size()]));
        Log.d(LOG_TAG, "##### buildAlphabet: TOOK " + (System.currentTimeMillis() - start) + "ms (" + collections.size() +")");
    }

    /**
     * Keeps, in input order, the collections whose accent-stripped lowercase title contains query.
     * query is not normalized here, so it must already be lowercase and unaccented: the title
     * "Élan" becomes "elan" and matches "ela" but not "Ela".
     */
    public List<Collection> filter(List<Collection> collections, String query) {
        long start = System.currentTimeMillis();

        final List<Collection> filtered = new ArrayList<>();
        String text;

        for(Collection c: collections) {
            text = removeAccents(c.getTitle());
            // Null titles are skipped; an empty query matches every collection that has a title,
            // because contains("") is true.
            if(text != null && text.contains(query)) {
                filtered.add(c);
            }
        }

        long timed = System.currentTimeMillis() - start;
        Log.d(LOG_TAG, "filter: ####### " + timed);
        return filtered;
    }

    /**
     * NFD splits accented letters into a base letter plus combining marks, which the regex then
     * deletes; toLowerCase uses the default locale.
     */
    private String removeAccents(String text) {
        return text == null ? null :
                Normalizer.normalize(text, Normalizer.Form.NFD)
                        .replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                        .toLowerCase();
    }

    private void bindListenerToHolder(CollectionViewHolder holder, final int section, final int position) {
        holder.bindListener(new CollectionViewHolder.IMyViewHolderClicks() {
            @Override
            public void onViewClick(View caller) {
                Intent intent = new Intent(context, CollectionActivity.class);
                // The id is read at click time from the current data, by the section and position
                // captured at bind; the receiving activity has to read this same extra key.
                intent.putExtra("EXTRA_COLLECTION_ID", sectionedCollections.get(section).get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * One holder type serves both headers and item rows; only item rows get a click listener, set
     * in bindView.
     */
    static class CollectionViewHolder extends SectionedViewHolder implements View.OnClickListener {

        private final int viewType;

        ImageView image;
        TextView  title;
        TextView  writer;
        TextView  volumes;
        TextView  status;

        /**
         * Set by the adapter on each item bind; onClick delegates to it.
         */
        IMyViewHolderClicks listener;

        CollectionViewHolder(View view, int viewType) {
            super(view);
            this.viewType = viewType;
            bindView(view);
        }

        private void bindView(View view) {
            if(viewType == VIEW_TYPE_HEADER) {
                title = view.findViewById(R.id.adapter_header_title);
            } else {
                image   = view.findViewById(R.id.adapter_collection_image);
                title   = view.findViewById(R.id.adapter_collection_title);
                writer  = view.findViewById(R.id.adapter_collection_writer);
                volumes = view.findViewById(R.id.adapter_collection_volumes);
                status  = view.findViewById(R.id.adapter_collection_status);
                view.setOnClickListener(this);
            }
        }

        void bindListener(IMyViewHolderClicks listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // Forwards the click to whichever listener was bound last.
            listener.onViewClick(v);
        }

        interface IMyViewHolderClicks {
            void onViewClick(View caller);
        }
    }

}
