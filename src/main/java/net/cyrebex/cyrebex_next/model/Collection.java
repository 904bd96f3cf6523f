/*
 * Holds a catalogue collection's fields and its list of books as a plain bean that Gson can fill
 * by field name. Identity and hashing use only the id, so two instances read separately are equal
 * when their ids match. Sorting uses the ASCII title instead, so compareTo need not agree with
 * equals. getFirstLetter and compareTo both read asciiTitle, so a collection needs a non-null,
 * non-empty ASCII title before it is sorted or put in a section.
 */
package net.cyrebex.cyrebex_next.model;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * A manga collection of the catalogue, as stored and as the backend sends it. Collections are
 * matched by id and ordered by their ASCII title.
 */
public class Collection implements Comparable<Collection> {

    private int id;
    private String title;
    private String asciiTitle;
    private int year;
    private int volumes;
    private boolean ongoing;
    private String author;
    private String illustrator;
    private String country;
    private String resume;
    /**
     * Starts as an empty list, so getBooks on a fresh instance returns no null; setBooks can still
     * replace it with null.
     */
    private List<Book> books = new ArrayList<>();

    public Collection() {
    }

    public Collection(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAsciiTitle() {
        return asciiTitle;
    }

    public void setAsciiTitle(String asciiTitle) {
        this.asciiTitle = asciiTitle;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getVolumes() {
        return volumes;
    }

    public void setVolumes(int volumes) {
        this.volumes = volumes;
    }

    public boolean isOngoing() {
        return ongoing;
    }

    public void setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getIllustrator() {
        return illustrator;
    }

    public void setIllustrator(String illustrator) {
        this.illustrator = illustrator;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public List<Book> getBooks() {
        return books;
    }

    public void setBooks(List<Book> books) {
        this.books = books;
    }

    /**
     * The first letter of the ASCII title as written, which names the collection's section; its
     * case is kept so that sections and letters follow the same case-sensitive order.
     */
    public String getFirstLetter() {
        // An empty ASCII title throws StringIndexOutOfBoundsException and a null one throws
        // NullPointerException. For example, "kuro Nights" gives "k", which is a different section
        // key from the "K" of "Kaze Runner".
        return asciiTitle.substring(0, 1);
    }

    @Override
    public int compareTo(@NonNull Collection that) {
        // Plain String.compareTo orders by UTF-16 code units and is case-sensitive, so every
        // uppercase letter sorts before any lowercase one. For example, "Kaze Runner" <
        // "Tidewalker" < "kuro Nights".
        return asciiTitle.compareTo(that.asciiTitle);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        return id == ((Collection) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
