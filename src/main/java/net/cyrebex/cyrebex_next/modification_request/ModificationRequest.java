package net.cyrebex.cyrebex_next.modification_request;

import net.cyrebex.cyrebex_next.model.Collection;

/**
 * A user's proposed correction of a collection; Gson writes it as the request body.
 */
public class ModificationRequest {

    private Collection collection;

    public void setCollection(Collection collection) {
        this.collection = collection;
    }

    @Override
    public String toString() {
        return "ModificationRequest [ collection=[" + collection.getId() + " " + collection.getTitle()
                + ", author=" + collection.getAuthor() + ", volumes=" + collection.getVolumes() + "] ]";
    }
}
