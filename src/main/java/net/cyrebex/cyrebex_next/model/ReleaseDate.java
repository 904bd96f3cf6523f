/*
 * Records when one book is released in one country, as a mutable bean whose equality and hash use
 * all three fields.
 */
package net.cyrebex.cyrebex_next.model;

import org.joda.time.LocalDate;

public class ReleaseDate {

    private Book book;
    private LocalDate releaseDate;
    private Country country;

    public Book getBook() {
        return book;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    public LocalDate getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(LocalDate releaseDate) {
        this.releaseDate = releaseDate;
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReleaseDate that = (ReleaseDate) o;

        // Book and releaseDate must be non-null here, or a NullPointerException is thrown. Country
        // is compared by identity, which is enough for enum constants.
        if (!book.equals(that.book)) return false;
        if (!releaseDate.equals(that.releaseDate)) return false;
        return country == that.country;

    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier hash over book, date and country, in the same order as
        // equals, so equal objects hash alike.
        int result = book.hashCode();
        result = 31 * result + releaseDate.hashCode();
        result = 31 * result + country.hashCode();
        return result;
    }
}
