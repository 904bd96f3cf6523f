/*
 * Wraps a Book with the user's read and owned flags, and offers static helpers to convert between
 * Book lists and UserBook lists and to test membership. Identity rests on the book alone, so two
 * UserBooks for the same book are equal even when their flags differ.
 */
package net.cyrebex.cyrebex_next.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserBook {

    private Book book;
    private boolean read;
    private boolean owned;

    public UserBook() {
    }

    public UserBook(Book book) {
        this(book, false, false);
    }

    public UserBook(Book book, boolean read, boolean owned) {
        this.book = book;
        this.read = read;
        this.owned = owned;
    }

    /**
     * Null or empty input yields an empty list. The result is unmodifiable, so callers cannot add
     * to it.
     */
    public static List<Book> extractBooks(List<UserBook> userBooks) {
        List<Book> books = new ArrayList<>();
        if (userBooks != null && !userBooks.isEmpty()) {
            for (final UserBook userBook : userBooks) {
                books.add(userBook.getBook());
            }
        }
        return Collections.unmodifiableList(books);
    }

    /**
     * Every book gets the same read and owned flags. Unlike extractBooks, a null list throws
     * NullPointerException from the for-each loop.
     */
    public static List<UserBook> fromBooks(List<Book> books, boolean isRead, boolean isOwned) {
        final List<UserBook> userBooks = new ArrayList<>();
        for (final Book book : books) {
            userBooks.add(bookToUserBook(book, isRead, isOwned));
        }
        return userBooks;
    }

    public static List<UserBook> fromBooks(List<Book> books) {
        return fromBooks(books, false, false);
    }

    private static UserBook bookToUserBook(Book book, boolean isRead, boolean isOwned) {
        return new UserBook(book, isRead, isOwned);
    }

    public Book getBook() {
        return book;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isOwned() {
        return owned;
    }

    public void setOwned(boolean owned) {
        this.owned = owned;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserBook userBook = (UserBook) o;

        // The flags are ignored, so a set or list lookup treats a read copy and an unread copy of
        // the same book as one entry. Book must be non-null.
        return book.equals(userBook.book);

    }

    @Override
    public int hashCode() {
        return book.hashCode();
    }

    @Override
    public String toString() {
        // Reads the book's id and title directly, so this needs a non-null book.
        return "UserBook [ book=[" + book.getId() + " " + book.getTitle() + "], read=" + read + ", owned="+owned+" ]";
    }

    /**
     * Compares with Book.equals rather than UserBook.equals, so only the book matters. An entry
     * whose book is null throws NullPointerException.
     */
    public static boolean contains(List<UserBook> userBooks, Book book) {
        for (UserBook userBook: userBooks) {

            if (userBook.getBook().equals(book)) {
                return true;
            }
        }
        return false;
    }
}
