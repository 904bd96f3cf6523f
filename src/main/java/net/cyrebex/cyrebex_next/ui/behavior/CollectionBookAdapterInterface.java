/*
 * Callbacks that a book adapter reports to its host when owned or read status or the collection
 * changes.
 */
package net.cyrebex.cyrebex_next.ui.behavior;

import net.cyrebex.cyrebex_next.model.Book;
import net.cyrebex.cyrebex_next.model.Collection;

public interface CollectionBookAdapterInterface {

    void onOwnedClicked(Book book, boolean isOwned);
    void onReadClicked(Book book, boolean isRead);
    void onCollectionUpdated(Collection updatedCollection);

}
