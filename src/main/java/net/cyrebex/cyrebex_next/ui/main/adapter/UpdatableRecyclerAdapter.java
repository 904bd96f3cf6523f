package net.cyrebex.cyrebex_next.ui.main.adapter;

import java.util.List;

import net.cyrebex.cyrebex_next.model.Collection;

/**
 * Replaces the sectioned data and the flat list together.
 */
public interface UpdatableRecyclerAdapter<T> {

    /**
     * Update internal item list
     * @param items, the new items of type T
     */
    void updateItems(List<List<Collection>> sectionnedCollection, List<T> items);
}
