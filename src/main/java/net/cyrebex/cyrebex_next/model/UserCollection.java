/*
 * Pairs a Collection with the user's favorite flag and the user's books in it. Equality and hash
 * use the collection and the flag but not the book list. Ordering looks only at the collection
 * through Collection.compareTo, so sorting ignores favorites.
 */
package net.cyrebex.cyrebex_next.model;

import android.support.annotation.NonNull;

import java.util.List;

public class UserCollection implements Comparable<UserCollection> {

    private Collection collection;
    private boolean favorite;
    private List<UserBook> userBookList;

    public UserCollection() {
    }

    /**
     * favorite defaults to false here, and userBookList stays null until setUserBookList is
     * called.
     */
    public UserCollection(Collection collection) {
       this.collection = collection;
    }

    public UserCollection(Collection collection, boolean isFavorite) {
        this.collection = collection;
        this.favorite = isFavorite;
    }

    public Collection getCollection() {
        return collection;
    }

    public void setCollection(Collection collection) {
        this.collection = collection;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public List<UserBook> getUserBookList() {
        return userBookList;
    }

    public void setUserBookList(List<UserBook> userBookList) {
        this.userBookList = userBookList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserCollection that = (UserCollection) o;

        // Including favorite means two objects for the same collection with different flags are
        // unequal. compareTo looks only at the collection, so sorted containers may treat such
        // pairs differently from equals.
        return favorite == that.favorite && collection.equals(that.collection);

    }

    @Override
    public int hashCode() {
        int result = collection.hashCode();
        result = 31 * result + (favorite ? 1 : 0);
        return result;
    }

    @Override
    public int compareTo(@NonNull UserCollection that) {
        // Needs non-null collections on both sides.
        return this.collection.compareTo(that.getCollection());
    }
}
