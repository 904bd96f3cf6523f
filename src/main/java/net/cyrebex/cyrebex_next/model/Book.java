package net.cyrebex.cyrebex_next.model;

import android.content.Context;

import net.cyrebex.cyrebex_next.R;
import net.cyrebex.cyrebex_next.utils.StringUtils;

/**
 * One volume of a collection. Books are matched by id alone, so copies read by different queries
 * are equal.
 */
public class Book {

    private int id;
    private Collection collection;
    private String title;
    private int volume;

    public Book() {
    }

    public Book(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Collection getCollection() {
        return collection;
    }

    public void setCollection(Collection collection) {
        this.collection = collection;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    /**
     * The book's own title, or a volume label when it has none.
     */
    public String getTitleToDisplay(Context context) {
        return StringUtils.isNullOrEmpty(title) ? context.getString(R.string.book_volume_title, volume) : title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        return id == ((Book) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
