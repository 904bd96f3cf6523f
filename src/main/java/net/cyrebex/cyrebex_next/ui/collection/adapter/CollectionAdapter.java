/*
 * Builds one list row per Collection for an ArrayAdapter-backed list. getView reuses a recycled
 * row when one is given and caches its child views in a CollectionViewHolder stored as the row's
 * tag. It then writes the title, writer, volumes, year and ongoing status, using placeholder
 * strings when the author, volume count or year is missing. Because the tag is set once per
 * inflated row, later binds of that row skip the findViewById lookups.
 */
package net.cyrebex.cyrebex_next.ui.collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.cyrebex.cyrebex_next.R;
import net.cyrebex.cyrebex_next.model.Collection;
import net.cyrebex.cyrebex_next.utils.StringUtils;

public class CollectionAdapter extends ArrayAdapter<Collection> {

    public CollectionAdapter(Context context, List<Collection> collections) {
        // Resource id 0 is passed because getView inflates its own layout; the given list becomes
        // the adapter's data, which getItem(position) reads.
        super(context, 0, collections);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available; inflating with attachToRoot false
        // lets the list attach the row itself while still using the parent's layout params.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_collection_list, parent, false);
        }

        // A freshly inflated row has no tag yet, so this yields null and the branch below builds
        // and stores the holder; a recycled row returns the holder it already carries.
        CollectionViewHolder collectionViewHolder = (CollectionViewHolder) convertView.getTag();

        if (collectionViewHolder == null) {
            collectionViewHolder = new CollectionViewHolder();
            collectionViewHolder.image   = convertView.findViewById(R.id.adapter_collection_image);
            collectionViewHolder.title   = convertView.findViewById(R.id.adapter_collection_title);
            collectionViewHolder.writer  = convertView.findViewById(R.id.adapter_collection_writer);
            collectionViewHolder.volumes = convertView.findViewById(R.id.adapter_collection_volumes);
            collectionViewHolder.status  = convertView.findViewById(R.id.adapter_collection_status);
            collectionViewHolder.year    = convertView.findViewById(R.id.adapter_collection_year);
            convertView.setTag(collectionViewHolder);
        }

        final Collection collection = getItem(position);
        collectionViewHolder.title.setText(collection.getTitle());

        final String writerText;
        // A null author and an empty author both fall back to the placeholder text.
        if (StringUtils.isNullOrEmpty(collection.getAuthor())) {
            writerText = getContext().getString(R.string.adapter_collection_writer_placeholder);
        } else {
            writerText = collection.getAuthor();
        }

        final String volumesText;
        // Zero or negative counts are treated as unknown: 12 goes through the volumes format
        // string, while 0 shows the placeholder.
        if (collection.getVolumes() > 0) {
            volumesText = String.format(getContext().getString(R.string.adapter_collection_volumes_text), collection.getVolumes());
        } else {
            volumesText = getContext().getString(R.string.adapter_collection_volumes_placeholder);
        }

        final String yearText;
        // Same rule for the year: 1998 becomes "1998", and 0 becomes the placeholder.
        if (collection.getYear() > 0) {
            yearText = Integer.toString(collection.getYear());
        } else {
            yearText = getContext().getString(R.string.adapter_collection_year_placeholder);
        }

        final int ongoingStringRes = collection.isOngoing() ? R.string.adapter_collection_ongoing_text : R.string.adapter_collection_not_ongoing_text;

        collectionViewHolder.writer.setText(writerText);
        collectionViewHolder.volumes.setText(String.format(volumesText));
        collectionViewHolder.year.setText(yearText);

        collectionViewHolder.status.setText(String.format(getContext().getString(ongoingStringRes)));

        return convertView;
    }

    /**
     * Holds the row's child views in the row tag, so a recycled row skips the lookups.
     */
    public static class CollectionViewHolder {
        public ImageView image;
        public TextView title;
        public TextView writer;
        public TextView volumes;
        public TextView status;
        public TextView year;
    }

}
